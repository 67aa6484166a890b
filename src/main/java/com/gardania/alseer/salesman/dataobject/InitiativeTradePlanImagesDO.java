/*
 * One execution photo of an initiative trade plan, with who implemented and verified it and the
 * visit and journey it belongs to.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * A photo of an initiative trade plan execution.
 */
public class InitiativeTradePlanImagesDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String ExecutionPicture = "";
	public String ExecutionStatus = "";
	public String ImplementedBy = "";
	public String ImplementedOn = "";
	public String InitiativeTradePlanId = "";
	public String InitiativeTradePlanImageId = "";
	public String JourneyCode = "";
	/**
	 * Date and time are ints here, while ImplementedOn and VerifiedOn are Strings.
	 */
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
	public String Reason = "";
	public String Type = "";
	public String VerifiedBy = "";
	public String VerifiedOn = "";
	public String VisitCode = "";
}
