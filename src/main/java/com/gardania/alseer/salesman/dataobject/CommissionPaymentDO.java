/*
 * Carries one commission payment line per route and brand: sales, wastage, target, achievement,
 * commission and deduction figures. All are Strings that start empty, so callers parse them before
 * doing arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

public class CommissionPaymentDO extends BaseObject{

	public String CommissionCode = "";
	public String Code = "";
	public String RouteName = "";
	public String Brand = "";
	public String ItemCategoryDescription = ""; 
	public String GrossSales = "";
	public String Wastage = "";
	public String NetSales = "";
	public String Target = "";
	public String ExcessShortage = "";
	public String Achievement = "";
	public String GrossCommission = "";
	public String Bonus = "";
	public String WastagePerc = "";
	public String WastageDeduction = "";
	public String SubTotal = "";
	public String TotalDeduction = "";
    public String CommissionEarned = "";
    public String CommissionCreatedDate = "";
    public String ReportDateKey = "";
}
