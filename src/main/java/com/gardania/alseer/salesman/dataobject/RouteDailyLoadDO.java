package com.gardania.alseer.salesman.dataobject;

/**
 * <b> Table Name</b><br> <tt>RouteDailyLoad.</tt>
 *
 */

public class RouteDailyLoadDO extends BaseComparableDO 
{
	/** Route code */
	public String RouteCode = "";
    /** Item Code */
	public String ItemCode = "";
	/** Unit of Measure */
	public String UOM = "";
	/** Quantity */
	public float  Quantity;
	/** BU Quantity  */
	public float QuantityBu;
	/** UOM Conversion factor */
	public int UnitsPerCases;
	/** DailyVanStockLogId  */
	public String DailyVanStockLogId = "";
    /** Description */
	public String Description = "";
    /** Description2  */
	public String Description2 = "";	
	/** isChecked  */
	public boolean ischecked = false;
	/** User Code  */
	public String UserCode = "";
	/** Company */
	public String SalesOrgCode = "";
	/** Modified Date */
	public String ModifiedDate = "";
	/** Modified Time  */
	public String ModifiedTime = "";
	/** Batch Number  */
	public String BatchNumber = "";
	/** Expiry Date  */
	public String ExpiryDate = "";
	/** Vehicle Code  */
	public String VehicleCode = "";
	/** Modified On  */
	public String ModifiedOn = "";
	/** Date  */
	public String Date = "";
	/**
	 * Separate from Date above. Both are text and empty until set.
	 */
	public String StockDate = "";
	/** Movement Status    */
	public String movementStatus = "";
	/** Edit Status **/
	public int editStatus = 0;
	/**
	 * Separate from ischecked above. Both start false.
	 */
	public boolean itemChecked;
}
