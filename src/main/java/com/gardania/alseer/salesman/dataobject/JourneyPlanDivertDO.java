/*
 * Holds one request record as public String fields that default to empty strings, plus an int
 * RequestStatus and four fixed status codes exposed through static getters.
 */
package com.gardania.alseer.salesman.dataobject;

public class JourneyPlanDivertDO extends BaseObject {
	
	public String RouteCode = "";
	public String UserCode = "";
	public String CustomerCode = "";
	public String RequestDate = "";
	public String ApprovedBy = "";
	public String ApprovedDate = "";
	public String RequestReason = "";
	public String ApprovalComments = "";
	/**
	 * Starts at -1, which matches none of the four codes below, so a new object has no recognised
	 * status until one is assigned.
	 */
	public int RequestStatus = -1;
	public String CreatedOn = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	
	private static final int Rejected;
	private static final int Approved;
	private static final int Pushed;
	private static final int Requested;
	
	static
	{
		Rejected = -100;
		Approved  = 100;
		Pushed = 1;
		Requested = 0;

	}
	
	public static int get_Rejected_Status()
	{
		return Rejected;
	}
	
	public static int get_Approved_Status()
	{
		return Approved;
	}
	
	public static int get_Pushed_Status()
	{
		return Pushed;
	}
	
	public static int get_Requested_Status()
	{
		return Requested;
	}
	
	

}
