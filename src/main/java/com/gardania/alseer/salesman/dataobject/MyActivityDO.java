package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class MyActivityDO implements Serializable {
    public String activityId = "";
    public String taskID = ""; //CompanyTaskID
    /**
     * This holds the text form, so compare strings, not booleans.
     */
    public String isVerified = ""; //true of false
    public String pushStatus = "";//1 or 0
    public String desccription = ""; //MWT Notes
    public String customerSiteID = ""; //Company Site ID
    public String salemanCode = ""; //userCode
    public String imagePath = "";//CampaignImageurl1
    public String serverimagePath = ""; //CampaignImageurl1
    /**
     * Coordinates are text. Parse them before any distance math.
     */
    public String latitude = "";
    public String langitude = "";
    public String strDate = ""; //visitdate
    public String taskName = "";// Areaname
    /**
     * A rating of 0 is the same as no rating given.
     */
    public int rating = 0;
    public String strCustomerName = "";
}
