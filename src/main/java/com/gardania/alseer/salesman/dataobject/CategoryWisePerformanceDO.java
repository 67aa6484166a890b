/*
 * Holds sales performance for one category: target and achievement for the period and the day,
 * achievement percentage, balance to go, wastage figures and a customer total, all as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CategoryWisePerformanceDO extends BaseObject {
	public String categoryImage = "";
	public String categoryCode = "";
	public String categoryName = "";
	public String target = "";
	public String dayTarget = "";
	public String achievement = "";
	public String dayAchievement = "";
	public String achievementPercentage = "";
	public String balanceTogo = "";
	public String wastagePercentage = "";
	public String wastageAmt = "";
	public String TotalCustomer = "";
}
