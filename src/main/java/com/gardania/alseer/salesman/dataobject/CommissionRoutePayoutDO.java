/*
 * Route commission payout record with two groups of fields, all Strings that start empty. The
 * first group has Id, org, month and year, KPI results and attribute slots. The second, from
 * UserCode on, holds values per user, route and period.
 */
package com.gardania.alseer.salesman.dataobject;

public class CommissionRoutePayoutDO extends BaseObject {

    public String Id               ="";
    public String SalesOrgCode    ="";
    public String MonthNo	       ="";
    public String YearNo          ="";
    public String KPIName         ="";
    public String Achieved        ="";
    public String AchievedPercent ="";
    public String MaximumPayout   ="";
    public String Attribute1            ="";
    public String Attribute2            ="";
    public String Attribute3            ="";
    public String Attribute4            ="";
    public String Attribute5            ="";

    /**
     * Start of the second group. Names here such as MaxPayout and Achievement resemble
     * MaximumPayout and Achieved above, but they are separate fields and are set independently.
     */
    public String UserCode = "";
    public String RouteCode = "";
    public String Period = "";
    public String KPI = "";
    public String IncentiveType = "";
    public String Target = "";
    public String Achievement = "";
    public String AchievementPercentage = "";
    public String CommissionPayout = "";
    public String MaxPayout = "";
    public String SequenceNo = "";

}
