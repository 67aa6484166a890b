package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Vector;

//*****************************************************************************

/**
 * public class UserAgencyTargetsDA Description:
 * <p>
 * This class encapsulates methods related to User Agency Target. It allows to
 * get information related to User Agency Target.
 * </p>
 */
@SuppressWarnings("ALL")
public class UserAgencyTargetsDA {

    //*****************************************************************************

    /**
     * This method is used to get the highest rank of the country leaderboard
     * for the current month.
     *
     * @return the maximum rank, or 0 if none is found
     */
    public int getTotalLeaderboardDataMAX() {

        // The whole open, query and close sequence runs under the shared application lock, so
        // closing the database here cannot interleave with another method that holds the same
        // lock.
        synchronized (MyApplication.APP_DB_LOCK) {
            LinkedHashMap<String, Object> resultsList = new LinkedHashMap<String, Object>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            int MaxCount=0;
            try {


                database = DatabaseHelper.openDataBase();
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so one is added to compare against a 1 to 12
                // month; March is stored as '3', not '2'.
                int month = calendar.get(Calendar.MONTH) + 1;
                String query = "select MAX(Rank) from tblLeaderBoard where LeaderBoardType='Country' AND Month='"
                        + month + "' AND Year='" + year + "'";

                cursor = database.rawQuery(query, null);
                // MAX over no matching rows still returns one row holding NULL, so moveToFirst
                // succeeds even when the month has no leaderboard data.
                if (cursor != null && cursor.moveToFirst()) {
                    MaxCount=cursor.getInt(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (cursor != null && !cursor.isClosed())
                    cursor.close();

                if (database != null)
                    database.close();
            }
            return MaxCount;
        }
    }


    //*****************************************************************************

    /**
     * This method is used to get Category Wise Distribution Details.
     *
     * @return Vector<CategoryWisePerformanceDO>
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseDistributionDateils(String agencyCode, Boolean isCustomerWiseReport) {

        // The connection is opened and closed inside this lock, just as in the leaderboard query.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> categoryWiseList = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase database = null;
            Cursor categoryWiseCur = null;
            Cursor totalCustomerCur = null;
            Cursor totalDailyPlansCur = null;
            String totalDailyPlan = "0";
            String totalCustomer = "0";
            try {
                Calendar calendar = Calendar.getInstance();


                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // From the first of the current month up to today; only the customer-wise query
                // uses this range. The month is passed zero-based, unlike the leaderboard query.
                String fromDate = CalendarUtils.getOrderSummaryDate(year, month, 1);

                int toMonths = calendar.get(Calendar.MONTH);
                int Toyear = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String tillEndDate = CalendarUtils.getOrderSummaryDate(Toyear, toMonths, day);
                database = DatabaseHelper.openDataBase();

                String categoryWiseQry="";
                // Unboxing happens inside the try, so a null flag throws there and the caller gets
                // an empty list.
                if(isCustomerWiseReport){
                     // The sales filters sit in the LEFT JOIN conditions rather than a WHERE
                     // clause, so a category with no sales in range still appears with a count of
                     // 0. COUNT(DISTINCT) skips the NULL client codes. Categories with no products
                     // are dropped by the INNER JOIN. The ON 1=1 join adds the single total row to
                     // every category.
                     categoryWiseQry =
                             "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                            "FROm tblCategory C\n" +
                            "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                            "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                            "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)  \n between Date('"
                            +fromDate+"') AND Date('" +tillEndDate+ "')   \n AND TH.TotalAmount>0\n" +
                            "INNER JOIN (\n" +
                            " select COUNT(SITE) TotalCustomer From tblCustomer \n" +
                            " \n" +
                            ") A ON 1=1 \n" +
                            " \n" +
                            "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";
                }else {

                     // Daily variant: both sales and planned clients are limited to the single
                     // order post date. Column 4 counts distinct planned clients.
                     categoryWiseQry =
                             "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                             "FROm tblCategory C\n" +
                             "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                             "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                             "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)\n" +
                             " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                             " AND TH.TotalAmount>0\n" +
                             "INNER JOIN (\n" +
                             " select COUNT(ClientCode) TotalCustomer FROM \n" +
                             " (\n" +
                             " select Distinct ClientCode From tblDailyJourneyPlan where\n" +
                             " Date(JourneyDate)\n" +
                             " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                             " ) \n" +
                             ") A ON 1=1 \n" +
                             " \n" +
                             "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";

                }

                // The LIKE prefix match also catches JourneyDate values that carry a time after
                // the date. Duplicate client codes are counted here, unlike column 4 of the
                // category query.
                String totalDailyPlansQry = "\n" +
                        "select count(ClientCode) from tblDailyJourneyPlan where JourneyDate like '"
                        + CalendarUtils.getOrderPostDate() + "%'";
                totalDailyPlansCur = database.rawQuery(totalDailyPlansQry, null);
                if (totalDailyPlansCur != null && totalDailyPlansCur.moveToFirst()) {

                    totalDailyPlan = "" + totalDailyPlansCur.getString(0);
                }


                // The totals are read before the category loop, so every row can take its target
                // from them.
                String totalCustomerQry = "\n" +
                        "select count(Site) from tblCustomer";
                totalCustomerCur = database.rawQuery(totalCustomerQry, null);
                if (totalCustomerCur != null && totalCustomerCur.moveToFirst()) {

                    totalCustomer = "" + totalCustomerCur.getString(0);
                }

                categoryWiseCur = database.rawQuery(categoryWiseQry, null);
                if (categoryWiseCur != null && categoryWiseCur.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        // String concatenation turns a NULL column into the text "null" instead of
                        // a null field.
                        categoryWisePerformanceDO.achievement = "" + categoryWiseCur.getString(0);
                        categoryWisePerformanceDO.categoryImage = "" + categoryWiseCur.getString(1);
                        categoryWisePerformanceDO.categoryCode = "" + categoryWiseCur.getString(2);
                        categoryWisePerformanceDO.categoryName = "" + categoryWiseCur.getString(3);
                        categoryWisePerformanceDO.TotalCustomer = "" + categoryWiseCur.getString(4);
                        // The target comes from the separate total queries, not from column 4.
                        // Column 4 is kept apart in TotalCustomer.
                        categoryWisePerformanceDO.target = "" + (isCustomerWiseReport ? totalCustomer : totalDailyPlan);
                        // A target of 0 yields "0" instead of dividing by zero. For example, an
                        // achievement of 15 and a target of 60 give "25.0".
                        categoryWisePerformanceDO.achievementPercentage = StringUtils.getFloat(categoryWisePerformanceDO.target) > 0 ?


                                "" + (StringUtils.getFloat(categoryWisePerformanceDO.achievement) / StringUtils.getFloat(categoryWisePerformanceDO.target) * 100)


                                : "0";

                        categoryWiseList.add(categoryWisePerformanceDO);

                    } while (categoryWiseCur.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each cursor is checked on its own, because a failure can leave later cursors
                // unopened.
                if (categoryWiseCur != null && !categoryWiseCur.isClosed())
                    categoryWiseCur.close();

                if (totalDailyPlansCur != null && !totalDailyPlansCur.isClosed())
                    totalDailyPlansCur.close();

                if (totalCustomerCur != null && !totalCustomerCur.isClosed())
                    totalCustomerCur.close();
                // The database is closed on every path, so each call opens a fresh connection.
                if (database != null)
                    database.close();
            }

            return categoryWiseList;

        }
    }

    //*****************************************************************************

    /**
     * Same as getCategoryWiseDistributionDateils(String, Boolean), but also
     * appends every executed query to the given log.
     *
     * @return Vector<CategoryWisePerformanceDO>
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseDistributionDateils(String agencyCode, Boolean isCustomerWiseReport, StringBuilder strTestLog) {

        // The logic matches the two-argument overload. The only difference is that query text is
        // appended to strTestLog.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CategoryWisePerformanceDO> categoryWiseList = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase database = null;
            Cursor categoryWiseCur = null;
            Cursor totalCustomerCur = null;
            Cursor totalDailyPlansCur = null;
            String totalDailyPlan = "0";
            String totalCustomer = "0";
            try {
                Calendar calendar = Calendar.getInstance();


                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                String fromDate = CalendarUtils.getOrderSummaryDate(year, month, 1);

                int toMonths = calendar.get(Calendar.MONTH);
                int Toyear = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String tillEndDate = CalendarUtils.getOrderSummaryDate(Toyear, toMonths, day);
                database = DatabaseHelper.openDataBase();

                String categoryWiseQry="";
                if(isCustomerWiseReport){
                    categoryWiseQry =
                            "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                                    "FROm tblCategory C\n" +
                                    "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                                    "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                                    "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)  \n between Date('"
                                    +fromDate+"') AND Date('" +tillEndDate+ "')   \n AND TH.TotalAmount>0\n" +
                                    "INNER JOIN (\n" +
                                    " select COUNT(SITE) TotalCustomer From tblCustomer \n" +
                                    " \n" +
                                    ") A ON 1=1 \n" +
                                    " \n" +
                                    "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";
                }else {

                    categoryWiseQry =
                            "select  COUNT(Distinct TH.ClientCode),C.CategoryIcon,C.CategoryId,C.CategoryName ,A.TotalCustomer\n" +
                                    "FROm tblCategory C\n" +
                                    "INNER JOIN tblProducts P ON C.CategoryId=P.Category \n" +
                                    "LEFT JOIN tblTrxDetail TD ON P.ItemCode=TD.ItemCode \n" +
                                    "LEFT JOIN tblTrxheader TH ON TD.TrxCode=TH.TrxCode AND TH.TrxType='1'  AND Date(TrxDate)\n" +
                                    " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                                    " AND TH.TotalAmount>0\n" +
                                    "INNER JOIN (\n" +
                                    " select COUNT(ClientCode) TotalCustomer FROM \n" +
                                    " (\n" +
                                    " select Distinct ClientCode From tblDailyJourneyPlan where\n" +
                                    " Date(JourneyDate)\n" +
                                    " between Date('" + CalendarUtils.getOrderPostDate() + "') AND Date('" + CalendarUtils.getOrderPostDate() + "')   \n" +
                                    " ) \n" +
                                    ") A ON 1=1 \n" +
                                    " \n" +
                                    "Group By C.CategoryIcon,C.CategoryId,C.CategoryName,A.TotalCustomer";

                }

                // The category query is logged first, even though it runs last, after both total
                // queries. A null strTestLog throws here inside the try, so the result is an empty
                // list.
                strTestLog.append("\n" + categoryWiseQry);
                String totalDailyPlansQry = "\n" +
                        "select count(ClientCode) from tblDailyJourneyPlan where JourneyDate like '"
                        + CalendarUtils.getOrderPostDate() + "%'";

                // Each query is logged before it runs, so the log still holds the query that
                // failed if rawQuery throws.
                strTestLog.append("\n" + totalDailyPlansQry);
                totalDailyPlansCur = database.rawQuery(totalDailyPlansQry, null);
                if (totalDailyPlansCur != null && totalDailyPlansCur.moveToFirst()) {

                    totalDailyPlan = "" + totalDailyPlansCur.getString(0);
                }


                String totalCustomerQry = "\n" +
                        "select count(Site) from tblCustomer";
                strTestLog.append("\n" + totalCustomerQry);
                totalCustomerCur = database.rawQuery(totalCustomerQry, null);
                if (totalCustomerCur != null && totalCustomerCur.moveToFirst()) {

                    totalCustomer = "" + totalCustomerCur.getString(0);
                }

                categoryWiseCur = database.rawQuery(categoryWiseQry, null);
                if (categoryWiseCur != null && categoryWiseCur.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceDO = new CategoryWisePerformanceDO();
                        categoryWisePerformanceDO.achievement = "" + categoryWiseCur.getString(0);
                        categoryWisePerformanceDO.categoryImage = "" + categoryWiseCur.getString(1);
                        categoryWisePerformanceDO.categoryCode = "" + categoryWiseCur.getString(2);
                        categoryWisePerformanceDO.categoryName = "" + categoryWiseCur.getString(3);
                        categoryWisePerformanceDO.TotalCustomer = "" + categoryWiseCur.getString(4);
                        categoryWisePerformanceDO.target = "" + (isCustomerWiseReport ? totalCustomer : totalDailyPlan);
                        // The same zero-target guard as the other overload: a target of 0 gives
                        // "0", and 15 of 60 gives "25.0".
                        categoryWisePerformanceDO.achievementPercentage = StringUtils.getFloat(categoryWisePerformanceDO.target) > 0 ?


                                "" + (StringUtils.getFloat(categoryWisePerformanceDO.achievement) / StringUtils.getFloat(categoryWisePerformanceDO.target) * 100)


                                : "0";

                        categoryWiseList.add(categoryWisePerformanceDO);

                    } while (categoryWiseCur.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (categoryWiseCur != null && !categoryWiseCur.isClosed())
                    categoryWiseCur.close();

                if (totalDailyPlansCur != null && !totalDailyPlansCur.isClosed())
                    totalDailyPlansCur.close();

                if (totalCustomerCur != null && !totalCustomerCur.isClosed())
                    totalCustomerCur.close();
                if (database != null)
                    database.close();
            }

            return categoryWiseList;

        }
    }
}
