/*
 * One customer's monthly perfect store score as public String fields. Year, Month and MaxScore
 * stay text and start empty, so numeric use needs parsing.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * A customer perfect store score of one month.
 */
public class CustomerPerfectStoreMonthlyScoreDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String CustomerPerfectStoreMonthlyScoreId = "";
	public String CustomerPerfectStoreMonthlyScoreUID = "";
	public String CustomerCode = "";
	public String PerfectStoreGroupId = "";
	public String Year = "";
	public String Month = "";
	public String SalesOrgCode = "";
	public String RouteCode = "";
	public String UserCode = "";
	public String MaxScore = "";
	public String CaptureDate = "";
}
