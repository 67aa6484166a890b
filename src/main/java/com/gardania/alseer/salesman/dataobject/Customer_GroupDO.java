/*
 * Holds a company id, a customer price class and a site number, all defaulting to empty strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class Customer_GroupDO extends BaseObject{

	  public String CompanyId = "";
	  public String CustpriceClass = "";
	  public String SiteNumber  = "";

}
