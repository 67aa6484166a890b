/*
 * Mutable record of one initiative: title, brand, dates, image and planogram references, status
 * strings and modification stamps. Most fields are strings starting empty; InitiativeId,
 * ModifiedDate and ModifiedTime are ints starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class InitiativeDO extends BaseObject {
    public int InitiativeId = 0;
    public String Title = "";
    public String Guidline = "";
    public String Brand = "";
    public String StartDate = "";
    public String EndDate = "";
    public String Image = "";
    public String Status = "";
    public String Month = "";
    public String InitiativeMonth = "";
    public String InitiativeYear = "";
    public String Planogram = "";
    public int ModifiedDate = 0;
    public int ModifiedTime = 0;
    public String POSM = "";
    public String CustomerVisitAppId = "";
    public String IsChannelSpecified = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    public String initiativeTradePlanImage = "";
    /**
     * Starts at "0" rather than empty, unlike Status above.
     */
    public String ExecutionStatus = "0";};
