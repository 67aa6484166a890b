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
 * Data access for user sales figures read from the local SQLite tables.
 */
public class UserAgencyTargetsDA {

    /*
     * Builds the item-wise sales list of a user, either over the given date range
     * or for the order post date / current month.
     */
    public Vector<CategoryWisePerformanceDO> getSubCategoryWiseperformanceDateils(String string_user_code, Boolean isMonthAchievmentNeeded, boolean equipmentNeeded, int trxType, String from_date, String to_date) {
        // The whole method holds the app-wide database lock, from opening the database to closing
        // it in finally. While these queries run, no other holder of the lock can use or close the
        // database.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> list_category_wise_performanceDOs = new Vector<>();
            SQLiteDatabase db_obj = null;
            String query = "";
            String query_ca = null;
            String query_get_last_month_target = null;
            String query_week_wise_unrecognised_orders = null;
            Cursor cursor_last_month_achievment_details = null;
            Cursor cursor_week_wise_unrecognised_orders = null;
            try {
                String last_month_returns = "";
                int no_of_working_days = 0;
                HashMap<String, Double> hash_map_targets = new HashMap<>();
                HashMap<String, Double> hash_map_last_month_ltrs = new HashMap<>();
                HashMap<String, Double> hash_map_last_month_returns = new HashMap<>();
                db_obj = DatabaseHelper.openDataBase();
                String[] args_last_month_target = new String[]{string_user_code};
                String[] args_query;
                String[] args_week_wise;
                String[] args_returns = new String[]{string_user_code};
                // The static range flag alone picks the mode. from_date and to_date are used only
                // when it is set. BETWEEN includes both end dates.
                if (VehicleListPresellerNew.getbyRange) {
                    args_query = new String[]{string_user_code, from_date, to_date};
                    // The order follows the placeholders of the week-wise query. There the two
                    // BETWEEN dates come before UserCode, unlike args_query, so the two arrays
                    // cannot be swapped.
                    args_week_wise = new String[]{from_date, to_date, string_user_code};
                    query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon \n" +
                            " FROM tblCommonTarget TCT \n" +
                            " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n" +
                            " WHERE CustomerKey='' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
                    query_get_last_month_target = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                            "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate BETWEEN '" + from_date + "' AND '" + to_date + "' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Classifications \n" +
                            "Order by ShelfLife ASC,CategoryName ASC ";
                    if (isMonthAchievmentNeeded) {
                        query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                                "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                                "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                                "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate BETWEEN '" + from_date + "' AND '" + to_date + "' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                                "GROUP BY Classifications \n" +
                                "Order by ShelfLife ASC,CategoryName ASC ";
                    }
                    // This item-wise query is the one run when the result list is built. Its three
                    // ? placeholders are filled in order from args_query: user code, from date, to
                    // date. TrxType 4 rows count negative and type 5 rows positive. Example: a
                    // 24.5 sale line and a 5.0 type 4 line on the same item net to 19.5. Each line
                    // amount is quantity times price, minus discount, plus attribute1, and the sum
                    // is rounded to two places. Items whose Category is not a top-level category
                    // (ParentCode='') drop out through the inner join.
                    query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ?" +
                            " AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by TP.itemCode";
                    if (isMonthAchievmentNeeded) {
                        query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\n" +
                                "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ?" +
                                " AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                "Group by TP.itemCode";
                    }
                    query_week_wise_unrecognised_orders = "SELECT TP.Classifications, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP" +
                            " inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode" +
                            " where TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ?" +
                            " and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode=?)" +
                            " GROUP BY TP.Classifications";
                } else {
                    // In day mode both argument arrays hold only the user code, because the date
                    // is written into the SQL text instead of being bound.
                    args_query = new String[]{string_user_code};
                    args_week_wise = new String[]{string_user_code};
                    query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon \n" +
                            " FROM tblCommonTarget TCT \n" +
                            " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n" +
                            " WHERE CustomerKey='' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
                    query_get_last_month_target = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                            "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Classifications \n" +
                            "Order by ShelfLife ASC,CategoryName ASC ";
                    if (isMonthAchievmentNeeded) {
                        query_ca = "Select Classifications,ROUND(sum(TotalAmount),3) FROM \n" +
                                "(SELECT TC.CategoryId AS Classifications, TC.CategoryName,TC.ShelfLife,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                                "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' \n" +
                                "where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode='" + string_user_code + "') GROUP BY TC.CategoryId,TP.ParentItemCode,TD.UOM)\n" +
                                "GROUP BY Classifications \n" +
                                "Order by ShelfLife ASC,CategoryName ASC ";
                    }
                    // Day mode has a single ? for the user code, matching the one-element
                    // args_query. The date is matched as a prefix, so every TrxDate that starts
                    // with the order post date string is counted. The IFNULL wrappers keep rows
                    // whose CollectionType or JourneyCode is NULL. Without them, the != and NOT IN
                    // tests would give NULL for those rows and drop the transactions.
                    query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode= ? AND TH.TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by TP.itemCode";
                    if (isMonthAchievmentNeeded) {
                        // Month mode counts every transaction whose TrxDate starts with the
                        // current month string, instead of the single post date.
                        query = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\n" +
                                "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                " Where TH.UserCode= ? AND TH.TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                "Group by TP.itemCode";
                    }
                    query_week_wise_unrecognised_orders = "SELECT TP.Classifications, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP" +
                            " inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode" +
                            " where TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%'" +
                            " and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + trxType + ")) and UserCode=?)" +
                            " GROUP BY TP.Classifications";
                }

                // If several user rows match, the last one read wins. No row leaves working days
                // at 0, which turns off the per-day split below.
                cursor_last_month_achievment_details = db_obj.rawQuery(query_get_last_month_target, args_last_month_target);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        no_of_working_days = cursor_last_month_achievment_details.getInt(0);
                    } while (cursor_last_month_achievment_details.moveToNext());
                } else {
                    no_of_working_days = 0;
                }
                // The same cursor variable is reused for each query, so each cursor is closed
                // before the next rawQuery reassigns it. Otherwise the earlier cursor could no
                // longer be reached and would stay open.
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                cursor_last_month_achievment_details = db_obj.rawQuery(query, args_query);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_targets.put(cursor_last_month_achievment_details.getString(0), cursor_last_month_achievment_details.getDouble(1));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                cursor_last_month_achievment_details = db_obj.rawQuery(query_week_wise_unrecognised_orders, args_week_wise);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_last_month_ltrs.put(cursor_last_month_achievment_details.getString(0), cursor_last_month_achievment_details.getDouble(1));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                if (isMonthAchievmentNeeded) {
                    last_month_returns = "SELECT TC.CategoryId, (-1) * ROUND(sum(" +
                            "(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in " +
                            " (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";
                } else {
                    last_month_returns = "SELECT TC.CategoryId, (-1) * ROUND(sum(" +
                            "(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in " +
                            " (select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";
                }

                cursor_last_month_achievment_details = db_obj.rawQuery(last_month_returns, args_returns);
                if (cursor_last_month_achievment_details != null && cursor_last_month_achievment_details.moveToFirst()) {
                    do {
                        hash_map_last_month_returns.put(cursor_last_month_achievment_details.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursor_last_month_achievment_details.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + cursor_last_month_achievment_details.getString(0), "" + cursor_last_month_achievment_details.getString(1));
                    } while (cursor_last_month_achievment_details.moveToNext());
                }
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                // This is a fresh run of the item-wise query. One result entry is built per item
                // row, in the order SQLite returns the groups.
                cursor_week_wise_unrecognised_orders = db_obj.rawQuery(query, args_query);
                if (cursor_week_wise_unrecognised_orders != null && cursor_week_wise_unrecognised_orders.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        // Code and name both combine item code and description. Example: item
                        // "A12" with description "Milk 1L" gives the code "A12-Milk 1L" and the
                        // name "[A12] Milk 1L".
                        categoryWisePerformanceDO.categoryCode = cursor_week_wise_unrecognised_orders.getString(0) + "-" + cursor_week_wise_unrecognised_orders.getString(1);
                        // Achievement and target start from the same net amount; only the target
                        // may be scaled below.
                        categoryWisePerformanceDO.achievement = "" + cursor_week_wise_unrecognised_orders.getDouble(2);
                        categoryWisePerformanceDO.target = "" + cursor_week_wise_unrecognised_orders.getDouble(2);
                        categoryWisePerformanceDO.categoryName = "[" + cursor_week_wise_unrecognised_orders.getString(0) + "] " + (cursor_week_wise_unrecognised_orders.getString(1));
                        // Only the day view spreads the item total over the user's working days;
                        // the month view keeps target equal to achievement. Example: a net total
                        // of 1200.0 over 24 working days gives a target of 50.0, rounded to
                        // AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places. The days > 0 check
                        // stops a user with no tblUsers row, or zero working days, from getting an
                        // infinite target; their target stays the full total.
                        if(!isMonthAchievmentNeeded && no_of_working_days > 0){
                            categoryWisePerformanceDO.target = "" + StringUtils.roundDoublePlaces((StringUtils.getDouble(categoryWisePerformanceDO.target) / no_of_working_days), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        LogUtils.errorLog(categoryWisePerformanceDO.categoryCode, categoryWisePerformanceDO.target + "----" + categoryWisePerformanceDO.achievement);
                        list_category_wise_performanceDOs.add(categoryWisePerformanceDO);
                    } while (cursor_week_wise_unrecognised_orders.moveToNext());
                }
            } catch (Exception e) {
                // Any failure is only printed. The method then returns whatever items were added
                // before it, so callers get an empty or partial list, never null.
                e.printStackTrace();
            } finally {
                // This closes whichever cursor was open when an exception stopped the steps above.
                // Cursors already closed are skipped by the isClosed check.
                if (cursor_last_month_achievment_details != null && !cursor_last_month_achievment_details.isClosed()) {
                    cursor_last_month_achievment_details.close();
                }
                if (cursor_week_wise_unrecognised_orders != null && !cursor_week_wise_unrecognised_orders.isClosed()) {
                    cursor_week_wise_unrecognised_orders.close();
                }
                if (db_obj != null) {
                    // The database is closed at the end of every call and opened again at the
                    // start of the next one.
                    db_obj.close();
                }
            }
            return list_category_wise_performanceDOs;
        }
    }

}
