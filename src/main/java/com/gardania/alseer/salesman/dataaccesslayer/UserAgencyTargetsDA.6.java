package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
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
     * Builds the brand-wise performance list for a user, combining target,
     * achievement, wastage and liter figures read from the local database.
     */
    public Vector<CategoryWisePerformanceDO> getBrandWiseperformanceDateils(
            String userCode, Boolean getCurrentMonth,
            boolean isSalesOrderCriteria, int orderDeliveryStatus) {
        Cursor target, workingDaysCSR, achievementCSR, returnCSR, liters;
        SQLiteDatabase db;
        target = workingDaysCSR = achievementCSR = returnCSR = liters = null;
        db = null;
        Vector<CategoryWisePerformanceDO> outPut = new Vector<>();
        // The whole read, including closing every cursor and the database in finally, runs under
        // the app-wide database lock, so no other locked database work interleaves with it.
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                HashMap<String, Double> achievement = new HashMap<>();

                HashMap<String, Double> literWise = new HashMap<>();
                HashMap<String, Double> wastageWise = new HashMap<>();

                int totalWorkingDays = 0;
                db = DatabaseHelper.openDataBase();
                // user code with quotes escaped for use inside SQL string literals
                String escapedUserCode = String.valueOf(userCode).replace("'", "''");
                // Column 1 is the literal '0', so every brand starts with zero achievement. Column
                // 7 is an empty literal, so categoryImage is always empty. Only target rows with
                // an empty CustomerKey count, for the target year and month.
                String targetStr = "SELECT DISTINCT TB.BrandId,'0',SUM(TCT.Amount),TB.brandname,'0','0','',''\n" +
                        " FROM tblCommonTarget TCT \n" +
                        " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n" +
                        " inner join tblBrand TB on TB.BrandId=TP.Brand\n" +
                        " WHERE CustomerKey='' AND Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                        " GROUP BY TB.BrandId,TB.BrandName  Order by TB.BrandName ASC";
                String workingDaysStr = "SELECT TotalWorkingDays"
                        + " FROM tblUsers"
                        + " WHERE UserCode='"
                        + escapedUserCode + "'";

                // Each line is worth QuantityLevel1 × PriceUsedLevel1 − TotalDiscountamount (e.g.
                // 10 × 2.5 − 1 = 24). Lines are summed per brand and rounded to 3 places. Only
                // delivered sales or advance orders of the given TrxType count.
                String achievementStr = "Select Brand,ROUND(sum(TotalAmount),3) FROM \n" +
                        "(SELECT TP.Brand, TC.BrandName,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                        "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                        " inner join tblBrand TC on TC.BrandId=TP.Brand where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '"
                        + CalendarUtils.getOrderPostDate()
                        + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                        + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand,TP.ParentItemCode,TD.UOM)\n" +
                        "GROUP BY Brand \n" +
                        "Order by BrandName ASC ";

                // TrxDate is matched by prefix with LIKE, so this switches the window from the
                // order post date to the current month.
                if (getCurrentMonth) {
                    achievementStr = "Select Brand,ROUND(sum(TotalAmount),3) FROM \n" +
                            "(SELECT TP.Brand, TC.BrandName,(QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount TotalAmount FROM tblProducts TP \n" +
                            "inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode \n" +
                            " inner join tblBrand TC on TC.BrandId=TP.Brand where TD.TrxCode in   (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getCurrentMonth()
                            + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                            + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand,TP.ParentItemCode,TD.UOM)\n" +
                            "GROUP BY Brand \n" +
                            "Order by BrandName ASC ";

                }
                // This query always uses the order post date, whatever getCurrentMonth is.
                String litersStr = "SELECT TP.Brand, ROUND(QuantityLevel1/liter,3) FROM "
                        + "tblProducts TP inner join tblTrxDetail TD on TP.ParentItemCode=TD.ItemCode"
                        + " where liter>0 and  TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                        + CalendarUtils.getOrderPostDate()
                        + "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType IN (" + orderDeliveryStatus + ")) and "
                        + "UserCode='" + escapedUserCode + "') GROUP BY TP.Brand";
                // If the user has several rows, the last one's value wins. If there is no row, the
                // count stays 0 and targets are left undivided.
                workingDaysCSR = db.rawQuery(workingDaysStr, null);
                if (workingDaysCSR != null && workingDaysCSR.moveToFirst()) {
                    do {
                        totalWorkingDays = workingDaysCSR.getInt(0);
                    } while (workingDaysCSR.moveToNext());
                }
                // Each cursor is closed as soon as it has been read. The isClosed checks in
                // finally keep these from being closed twice.
                if (workingDaysCSR != null
                        && !workingDaysCSR.isClosed())
                    workingDaysCSR.close();
                achievementCSR = db.rawQuery(achievementStr, null);
                if (achievementCSR != null && achievementCSR.moveToFirst()) {
                    do {
                        achievement.put(achievementCSR.getString(0), achievementCSR.getDouble(1));
                        LogUtils.errorLog(achievementCSR.getString(0) + "", achievementCSR.getString(1) + "");
                    } while (achievementCSR.moveToNext());
                }

                if (achievementCSR != null && !achievementCSR.isClosed())
                    achievementCSR.close();
                liters = db.rawQuery(litersStr, null);
                if (liters != null && liters.moveToFirst()) {
                    do {
                        literWise.put(liters.getString(0), liters.getDouble(1));
                        LogUtils.errorLog(liters.getString(0) + "", liters.getString(1) + "");
                    } while (liters.moveToNext());
                }

                if (liters != null && !liters.isClosed())
                    liters.close();

                // Matches R, D and G item lines on delivered return or sales orders. The sum is
                // negated, so a line worth 4 × 5 − 0 = 20 is stored as -20.
                String returnStr;
                if (getCurrentMonth) {
                    returnStr = "SELECT TP.Brand, " +
                            "(-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM "
                            + "tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblBrand TB on TB.BrandId=TP.Brand " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getCurrentMonth()
                            + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ")) and " +
                            "UserCode='" + escapedUserCode + "')  GROUP BY TP.Brand Order by BrandName ASC";
                } else {
                    returnStr = "SELECT TP.Brand, " +
                            "(-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount " +
                            " ),3) FROM "
                            + "tblProducts TP " +
                            " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode " +
                            " inner join tblBrand TC on TC.BrandID=TP.Brand " +
                            " where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '"
                            + CalendarUtils.getOrderPostDate()
                            + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ")) and " +
                            "UserCode='" + escapedUserCode + "')  GROUP BY TP.Brand Order by BrandName ASC";

                }
                returnCSR = db.rawQuery(returnStr, null);
                if (returnCSR != null && returnCSR.moveToFirst()) {
                    do {
                        // Rounded again to the app's decimal count by going through a string.
                        wastageWise.put(returnCSR.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(returnCSR.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog(returnCSR.getString(0) + "", returnCSR.getString(1) + "");
                    } while (returnCSR.moveToNext());
                }
                if (returnCSR != null && !returnCSR.isClosed())
                    returnCSR.close();

                // The target query runs last because it decides the output rows, and the maps must
                // already be filled. A brand with achievement or wastage but no target row does
                // not appear in the result.
                target = db.rawQuery(targetStr, null);
                if (target != null) {
                    if (target.moveToFirst()) {
                        do {
                            CategoryWisePerformanceDO cwpdo = new CategoryWisePerformanceDO();
                            cwpdo.categoryCode = target.getString(0) + "";
                            cwpdo.achievement = target.getDouble(1) + "";
                            cwpdo.target = target.getDouble(2) + "";
                            cwpdo.categoryName = target.getString(3) + "";
                            cwpdo.categoryImage = target.getString(7) + "";
                            // For the post-date view, the monthly target becomes a per-day figure,
                            // e.g. 2600 / 26 working days = 100. With zero working days the
                            // monthly total is kept.
                            if (!getCurrentMonth) {
                                if (totalWorkingDays > 0) {
                                    double targetDouble = StringUtils
                                            .getDouble(cwpdo.target);
                                    targetDouble = targetDouble
                                            / totalWorkingDays;
                                    cwpdo.target = ""
                                            + StringUtils
                                            .roundDoublePlaces(
                                                    targetDouble,
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                            }
                            // Adds the brand's net sales to the zero from the target row.
                            if (achievement.containsKey(cwpdo.categoryCode)) {
                                cwpdo.achievement = ""
                                        + StringUtils
                                        .roundDoublePlaces(
                                                (StringUtils
                                                        .getDouble(cwpdo.achievement) + achievement
                                                        .get(cwpdo.categoryCode)),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            }
                            // The percentage is only computed when achievement is positive, which
                            // keeps the division off zero. For example, -20 wastage on 400
                            // achievement gives -5.0%. Otherwise both fields fall back to zero,
                            // with the text "0 %".
                            if (wastageWise.containsKey(cwpdo.categoryCode) && StringUtils.getDouble(cwpdo.achievement) > 0) {
                                cwpdo.wastageAmt = wastageWise.get(cwpdo.categoryCode) + "";

                                cwpdo.wastagePercentage = "" + StringUtils.round(((wastageWise.get(cwpdo.categoryCode)) / StringUtils.getDouble(cwpdo.achievement)) * 100, 2) + "%";
                            } else {
                                cwpdo.wastageAmt = "0";
                                cwpdo.wastagePercentage = "0 %";
                            }
                            // A blank brand name falls back to the brand id so the row still has a
                            // label.
                            if (cwpdo.categoryName
                                    .equalsIgnoreCase(""))
                                cwpdo.categoryName = cwpdo.categoryCode;

                            LogUtils.errorLog(cwpdo.categoryCode, cwpdo.target + "----" + cwpdo.achievement);

                            outPut.add(cwpdo);
                        } while (target.moveToNext());
                    }
                }
            } catch (Exception e) {
                // Any failure is swallowed. The caller gets whatever rows were added before it
                // happened, possibly none.
                e.printStackTrace();

            } finally {
                if (target != null && !target.isClosed())
                    target.close();
                if (workingDaysCSR != null && !workingDaysCSR.isClosed())
                    workingDaysCSR.close();
                if (achievementCSR != null && !achievementCSR.isClosed())
                    achievementCSR.close();
                if (returnCSR != null && !returnCSR.isClosed())
                    returnCSR.close();
                if (liters != null && !liters.isClosed())
                    liters.close();
                // The database is opened for every call and always closed here, even after an
                // exception.
                if (db != null)
                    db.close();
            }
        }
        return outPut;
    }

}
