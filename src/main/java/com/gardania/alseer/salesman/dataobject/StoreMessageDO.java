/*
 * Holds one message for a user and customer with its title, date and body; IsRead and Status are
 * text, not booleans.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreMessageDO extends BaseComparableDO{

	public String UserCode = "";
	public String CustomerCode = "";
	public String MessageDate = "";
	public String Title = "";
	public String Description = "";
	public String RouteCode = "";
	public String Status = "";
	public String IsRead = "";
	public String MessageId = "";
}
