/*
 * Holds an early-payment discount rule for a sales org and group: percentage, advance paid days
 * and payment type as strings, plus a deletion flag and an id.
 */
package com.gardania.alseer.salesman.dataobject;

public class EarlyPaymentDiscDO {

	
	public String SalesOrgCode = "";
	public String GroupType = "";
	public String GroupCode = "";
	public String DiscountPercentage = "";
	public String AdvancePaidDays = "";
	public String PaymentType = "";
	/**
	 * IsDeleted is an int that defaults to 0. Id has no initializer and also reads 0 until set.
	 */
	public int IsDeleted = 0;
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public int Id;
	public String createdon = "";
	
}
