/*
 * Holds one level in a hierarchy: a code, two descriptions, a sales org, a parent code, an active
 * flag, audit stamps and two attribute slots, all as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class FTILevelDO extends BaseObject{

	public String Id = "";
	public String Code = "";
	public String Description = "";
	public String SalesOrgCode = "";
	public String ParentCode = "";
	/**
	 * IsActive is a string flag, not a boolean.
	 */
	public String IsActive = "";
	public String ArabicDescription = "";
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String CreatedOn = "";
	public String ModifiedOn = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
}
