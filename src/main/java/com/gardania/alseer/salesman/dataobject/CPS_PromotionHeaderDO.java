/*
 * Promotion header for a region and unit of measure. It holds start and end dates as text, a
 * maximum quantity, that maximum in base units, and the remaining base-unit balance.
 */
package com.gardania.alseer.salesman.dataobject;

public class CPS_PromotionHeaderDO extends BaseObject {

	public String Id = "";
	public String PromotionCode = "";
	public String RegionCode = "";
	public String UOM = "";
	public String StartDate = "";
	public String EndDate = "";
	public int MaxQuantity = 0;
	public int MaxQuantityBU = 0;
	public int BalanceQuantityBU = 0;
	/**
	 * Defaults to false, so a new header is not marked deleted.
	 */
	public boolean IsDeleted = false;
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedBy = "";
	public String CreatedOn = "";

}
