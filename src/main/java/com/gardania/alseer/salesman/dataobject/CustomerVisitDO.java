/*
 * Carries one customer visit: who made it, the route, when and where it happened, the call outcome
 * and a check-in image reference.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerVisitDO {

	/**
	 * Some fields, including this id, UserCode, Date, ArrivalTime and Status, have no initializer
	 * and stay null until set; others default to empty strings.
	 */
	public String CustomerVisitAppId;
	public String CustomerVisitId;
	public String UserCode;
	public String Date;
	public String ClientCode;
	public String JourneyCode;
	public String vehicleNo = "";
	public String VisitCode;
	public String IsProductiveCall = "";
	public String TypeOfCall = "";
	public String Reason = "";
	public String UserId = "";
	public String ArrivalTime;
	public String OutTime;
	/**
	 * Coordinates are primitive doubles, so an unset visit reads 0.0 rather than null.
	 */
	public double Latitude;
	public double Longitude;
	public String TotalTimeInMins;
	public String CustomerGroupCode = "";
	public String Status;
	public String routeCode = "";
	public String tripDate = "";
	public String CheckInImage = "";
}
