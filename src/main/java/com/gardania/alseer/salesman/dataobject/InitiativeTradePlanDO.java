/*
 * Per-outlet plan under an initiative: KBDGE, FD, GE, FSU and Branding values, most paired with a
 * cost string, plus dates, budget, status and image. Only InitiativeId and the modification stamps
 * are ints.
 */
package com.gardania.alseer.salesman.dataobject;

public class InitiativeTradePlanDO extends BaseObject
{
	public int InitiativeId = 0;
	public String InitiativeTradePlanId = "";
	public String OutletId = "";
	public String OutletName = "";
	public String KBDGE = "";
	public String FD = "";
	public String FDCost = "";
	public String GE = "";
	public String GECost = "";
	public String FSU = "";
	public String FSUCost = "";
	public String StartDate = "";
	public String EndDate = "";
	public String Budget = "";
	public String Status = "";
	public String ImageUrl = "";
	public String ImplementedOn = "";
	public String Branding = "";
	public String BrandingCost = "";
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
	public String CustomerVisitAppId = "";
}
