/*
 * Ties one image path to a planogram and a customer code, with its own image id.
 */
package com.gardania.alseer.salesman.dataobject;

public class PlanogramCustomerImageDO extends BaseObject {
	
	public String PlanogramCustomerImageId = "";
	public String PlanogramId = "";
	public String ImagePath = "";
	public String CustomerCode = "";
}
