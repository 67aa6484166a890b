/*
 * Pairs a customer site and id with ChainId, Code and Name, plus five attribute Strings. All start
 * empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerGroupDO extends BaseObject {
	private static final long serialVersionUID = 1L;
	public String customerSiteID = "";
	public String Customer_Id = "";
	public String customerName = "";
	public String ChainId = "";
	public String Code = "";
	public String Name = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";

}
