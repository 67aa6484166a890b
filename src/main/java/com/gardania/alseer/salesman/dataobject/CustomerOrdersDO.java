/*
 * Invoice line for a customer site, with amounts held as text. IsOutStanding starts as the text
 * "false" rather than a boolean, and Discount is the only numeric field, a double starting at 0.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * @description Class for the basic data object of CustomerOrders.
 */
public class CustomerOrdersDO {
	public String orderId = "";
	public String customerId = "";
	public String siteNumber = "";
	public String invoiceNumber = "";
	public String invoiceDate = "";
	public String invoiceAmount = "";
	public String balanceAmount = "";
	public String salesManCode = "";
	public String transTypeName = "";
	public String IsOutStanding = "false";
	public String Doc_Type = "";
	public String Due_Date = "";
	public String Reference_Document = "";
	public String OrgCode = "";
	public String ProfitCenter="";
	public double  Discount;

}
