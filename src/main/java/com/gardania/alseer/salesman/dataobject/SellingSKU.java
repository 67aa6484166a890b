/*
 * Holds one selling-SKU row as public fields. SellingSKUId starts at -1, the other ints at 0 and
 * the strings empty. Dates and times are stored as ints, while MinQty, MaxQty and IsNPD are
 * Strings that need parsing.
 */
package com.gardania.alseer.salesman.dataobject;

public class SellingSKU extends BaseComparableDO {

 
    public int SellingSKUId = -1;
    public String ItemCode = "";    
    public String GroupType = "";
    public String GroupCode = "";
    public boolean IsCoreSKU = false;
    public int Priority =0;
    public int SellingSKUClassificationId =0;
    public String CreatedBy = "";
    public String ModifiedBy = "";
    public int ModifiedDate = 0;
    public int ModifiedTime = 0;
    public int CreatedDate = 0;
    public int CreatedTime = 0;
    public int IsCoreSKUPriority = 0;
    public String MinQty = "";
    public String MaxQty = "";
    public String IsNPD = "";
    public String Attribute1 = "";
    public String Attribute2 = "";
    public String Attribute3 = "";
    public String SalesOrgCode ="";
    public String RouteType ="";
    
    
}
