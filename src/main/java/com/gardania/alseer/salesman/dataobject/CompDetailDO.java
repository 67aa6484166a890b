/*
 * Competitor price observation. It links BrandId and CategoryId to a price, currency, description,
 * empNo, date and appID, all held as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CompDetailDO extends BaseObject {
	public String BrandId = "";
	public String CategoryId = "";
	public String price = "";
	public String currency = "";
	public String description = "";
	public String empNo = "";
	public String date = "";
	public String appID = "";
}
