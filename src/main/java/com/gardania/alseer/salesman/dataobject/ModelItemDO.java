/*
 * Holds one model item row with selection, item, UOM, quantity, amount and attribute text fields
 * plus numeric planogram and sales figures.
 */
package com.gardania.alseer.salesman.dataobject;

public class ModelItemDO extends BaseObject {
    public String recomenedOrderQty = "";
    public String shelfQty = "";

    public String Id = "";
    public String SalesOrgCode = "";
    public String SelectionType = "";
    public String SelectionValue = "";
    public String ItemCode = "";
    public String UOM = "";
    public String ModelQuantity = "";
    public String Quantity = "";
    public String Amount = "";
    public String Attribute1 = "", Attribute2 = "", Attribute3 = "", Attribute4 = "", Attribute5 = "";

    /**
     * These measurements and the sold, return and target counts are numeric and start at 0, while
     * the quantity fields above are strings that need parsing.
     */
    public double planogramSOSQtyinCM;
    public double assetModelQtyCases;
    public double itemDepthInCM;
    public double itemWidthinCM;
    public int soldQty;
    public int returnQty;
    public int targetQty;
}
