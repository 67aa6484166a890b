/*
 * Links a customer code to a BDA id, with status, title, notes, a local image path and an upload
 * image path, all empty-defaulted.
 */
package com.gardania.alseer.salesman.dataobject;

public class BdaCustomerDO extends BaseObject {
	public String BDACustomerId = "";
	public String BDAId = "";
	public String CustomerCode = "";
	public String Status = "";
	public String ImagePath = "";
	public String uploadImagePath="";
	public String notes="";
	public String title="";
}
