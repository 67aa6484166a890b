/*
 * Links a planogram and its group to a customer group by type and code, with a status string.
 */
package com.gardania.alseer.salesman.dataobject;

public class PlanogramCustomerDO extends BaseObject {
	
	public String PlanogramGroupId = "";
	public String PlanogramId = "";
	public String GroupType = "";
	public String GroupCode = "";
	public String Status = "";
}
