/*
 * Describes a claim made by a user on a route: type, date, reason, requested and approved amounts,
 * approver details, kilometers, litres, status and a VAT flag, all stored as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class ClaimDetailsDO extends BaseComparableDO {
	/**
	 * Approved is 1, rejected -1 and pending 0. These constants are static but not final, and the
	 * claim status fields in this class are strings, not ints.
	 */
	public static int APPROVED = 1;
	public static int REJECTED = -1;
	public static int PENDING = 0;

	public String UserCode = "", ClaimType = "", RouteCode = "",
			ClaimDate = "", ClaimReason = "",
			RequestedAmount = "", ApprovedAmount = "",
			ApprovedComments = "", ApprovedOn = "",
			ApprovedBy = "", ClaimStaus = "", TrxCode = "";

	public String Kilometers = "", Litres = "", Status = "", Attribute1 = "",
			Attribute2 = "", Attribute3 = "", Attribute4 = "",
			Attribute5 = "";
	
	public String isVatApplicable = "";

}
