package com.gardania.alseer.salesman.dataobject;

/**
 * TrayStockLog object contains the details of TrayStockLog table columns
 */

public class TrayStockLogDO extends BaseObject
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
	 * Foreign key which represents the order code
	 */
	public String TrxCode = "";
	
	/**
	 * Foreign key which represents created route code
	 */
	public String RouteCode = "";
	
	/**
	 * Foreign key which represents creator of user code
	 */
	public String UserCode = "";
	
	/**
	 * String which represents the Trx type
	 */
	public String TrxType = "";
	
	/**
	 * Total quantity that has been issued, updated through issue section
	 */
	public int IssuedQuantity = 0;
	
	/**
	 * Total quantity that has been returned as tray stock or cage, updated through issue section
	 */
	public int ReceivedQuantity = 0;

}
