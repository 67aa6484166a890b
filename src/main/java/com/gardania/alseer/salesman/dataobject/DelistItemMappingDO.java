/*
 * Describes one delisting rule for an item, scoped by group type, group code and sales org, with
 * flags and six attribute slots, all as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class DelistItemMappingDO extends BaseObject{
	public String Id = ""; 
	public String GroupType = "";
	public String GroupCode = ""; 
	public String SalesOrgCode = "";
	public String ItemCode = "";
	/**
	 * IsDelisted and IsActive are strings, not booleans, so callers compare text values.
	 */
	public String IsDelisted = "";
	public String IsActive = "";
	public String MappingType = "";
	public String CreatedOn = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String Attribute6 = "";

}
