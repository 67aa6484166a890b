/*
 * Plain data holder of nine public string fields, each set to an empty string so a freshly built
 * object has no null fields.
 */
package com.gardania.alseer.salesman.dataobject;

public class PostReasonDO extends BaseObject {
	public String presellerId = "";
	public String customerSiteID = "";
	public String skippingDate = "";
	public String reason = "";
	public String reasonId = "";
	public String reasonType = "";
	public String customerVisitId = "";
	public String ImagePath = "";
	public String RouteCode = "";
}
