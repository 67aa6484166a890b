/*
 * Holds only public string fields, each initialised to an empty string rather than null, so
 * reading an unfilled instance gives empty text; any numeric content must be parsed by the caller.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserJourneyPlanDO {
	public String	strSiteNumber = "";
	public String strType ="";
	public String strCustomer = "";
	public String strSalesmancode = "";
	public String strStop = "";
	public String strRoutePlanDetails = "";
	public String strCases = "";
	public String strKG = "";
	public String strSize3 = "";
	public String strDistance = "";
	public String strTravelTime = "";
	public String strArrivalTime = "";
	public String strServiceTime = "";

	public String strPassCode = "";
}
