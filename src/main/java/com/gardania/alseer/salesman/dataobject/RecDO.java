/*
 * Holds a customer's scheduled-call quantities for one item. Quantities are stored as strings, not
 * numbers.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * <b> Table Name</b><br>
 * <tt>ScheduledCalls.</tt>
 *
 */
public class RecDO extends BaseObject
{
    public String ScheduledCallsQty = "";
    public String BufferedScheduledQty = "";
	public String itemCode = "";
    public String CustomerCode = "";
    public String CustomerType = "";
    public String SalesOrgCode = "";
}
