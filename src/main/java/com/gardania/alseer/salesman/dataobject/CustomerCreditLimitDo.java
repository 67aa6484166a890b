/*
 * Credit position for one site: credit limit, outstanding amount, available limit and monthly
 * sales, all held as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerCreditLimitDo extends BaseComparableDO {

	public String site = "";
	public String creditLimit = "";
	public String outStandingAmount = "";
	public String availbleLimit = "";
	public String monthlySalesAmount = "";

}
