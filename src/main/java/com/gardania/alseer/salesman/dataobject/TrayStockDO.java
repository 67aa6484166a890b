package com.gardania.alseer.salesman.dataobject;

/**
 * TrayStock object contains the fields and values of TrayStock table in DB
 */

public class TrayStockDO extends BaseObject
{
	/**
	 * String which represents the site code
	 */
	public String SalesOrgCode;
	
	/**
	 * String which represents the customer code
	 */
	public String CustomerCode = "";
	
	/**
	 * String which represents the item code
	 */
	public String ItemCode = "";
	
	/**
	 * Integer which captures the total quantity of delivered tray
	 */
	public int TotalQuantity = 0;
}
