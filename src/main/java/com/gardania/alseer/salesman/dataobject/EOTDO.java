/*
 * Holds one EOT record for a user and route: type, reason, time, trip identifiers, who did it,
 * location and the last return audit date.
 */
package com.gardania.alseer.salesman.dataobject;

public class EOTDO extends BaseObject {
	
	public String EmpNo ="";
	public String EOTType = "";
	public String Reason = "";
	public String EOTTime = "";
	public String RouteCode = "";
	public String UserCode = "";
	public String TripId = "";
	public String TripDate = "";
	public String LogisticsCheckTime = "";
	public String TripDateType = "";
	public String EOTDoneBy = "";
	public String EOTId = "";
	public String Latitude = "";
	public String Longitude = "";
	public String LastReturnAuditDate = "";
	/**
	 * The only numeric field; it starts at 0, while every other field is a string that starts
	 * empty.
	 */
	public int status = 0;

}
