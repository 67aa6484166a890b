/*
 * Holds one item subgroup row with group, route type, category, tier and display data plus ten
 * generic attribute slots. Every field is text defaulting to empty, including flags such as
 * IsSTockTakingItem and IsActive.
 */
package com.gardania.alseer.salesman.dataobject;

public class SubBrandGroupDO extends BaseObject {
	
	public String Id = "";
	public String GroupType = "";
	public String GroupCode = "";
	public String RouteType = "";
	public String ItemCode = "";
	public String Category = "";
	public String SubCategory = "";
	public String Tier = "";
	public String ItemSubGroupDescription = "";
	public String ItemSubgroup_Display = "";
	public String IsSTockTakingItem = "";
	public String IsActive = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String Attribute6 = "";
	public String Attribute7 = "";
	public String Attribute8 = "";
	public String Attribute9 = "";
	public String Attribute10 ="";
}
