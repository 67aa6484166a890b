/*
 * Holds one user's login details, such as identity, token, route, organisation and role values, as
 * public mutable fields that callers set and read directly.
 */
package com.gardania.alseer.salesman.dataobject;

public class LoginUserInfo extends BaseComparableDO {
    public String strUserName = "";
    public String strStatus = "";
    public String strMessage = "";
    public String strRole = "";
    public String strToken = "";
    public String strUserId = "";
    public String routeCode = "";
    public String routeType = "";
    public String strSalesmanCode = "";
    public String strEmpNo = "";
    public String strREGION = "";
    public String strSalemanType = "";
    public String strORGCode = "";
    /**
     * intUserId is a String like strUserId and defaults to empty, so it needs parsing before any
     * numeric use.
     */
    public String intUserId = "";
    public String ManagerEmpNo = "";
    public String VersionNo = "";
    public String SalesGroup = "";
    public String ServerName = "";
    public String OrgName = "";
    public String OrgAdd = "";
    public String OrgFax = "";
    public String siteRegion = "";
    public String UserSubType = "";

    /**
     * All three flags start false; onlineStatus and isselected get that value from Java's field
     * default rather than an explicit initialiser.
     */
    public boolean IsLogisticUser = false;
    public boolean onlineStatus;
    public boolean isselected;
    public String UserImagePath = "";
    public String WareHouseCode = "";
}
