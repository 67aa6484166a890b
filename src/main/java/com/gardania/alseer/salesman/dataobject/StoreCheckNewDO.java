/*
 * Holds a store check header in which every field is text defaulting to empty. This includes
 * counts such as TotalCount, FoodCount and NonFoodCount and the start and end times, so callers
 * must parse the counts before doing arithmetic on them.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreCheckNewDO extends BaseObject {
	
	public String StoreCheckId = "";
	public String UserCode = "";
	public String JourneyCode = "";
	public String VisitCode = "";
	public String Date = "";
	public String Status = "";
	public String ClientCode = "";
	public String StoreCheckAppId = "";
	public String CustomerVisitAppId = "";
	public String TotalCount = "";
	public String FoodCount = "";
	public String NonFoodCount = "";
	public String SalesmanName = "";
	public String UnitManagerCode = "";
	public String UnitManagerName = "";
	public String ClientName = "";
	public String ChannelCode = "";
	public String Role = "";
	public String Region = "";
	public String RegionCode = "";
	public String NotApplicableItemCount = "";
	public String TotalApplicableCount = "";
	public String TotalStoreCorekuCount = "";
	public String StartTime = "";
	public String EndTime = "";

}
