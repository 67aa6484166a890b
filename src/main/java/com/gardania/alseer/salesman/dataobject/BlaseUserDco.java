/*
 * Each instance is one downloaded user record kept in public fields, which callers read and write
 * directly; there are no methods or checks.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * A user of the distributor as the user list download gives it.
 */
public class BlaseUserDco extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String AchievedCollectionTarget = "";
	public String AchievedTarget = "";
	public String category = "";
	public String CollectionTarget = "";
	public String creditLimit = "";
	public String description = "";
	public String email = "";
	public String GroupCode = "";
	public String GroupType = "";
	public String intUserId = "";
	/**
	 * This is the only boolean flag, while IsFOC and IsOnlineOnly stay Strings. Every String field
	 * starts empty rather than null, so an unset value reads as "".
	 */
	public boolean isActive = false;
	public String IsFOC = "";
	public String IsOnlineOnly = "";
	public String parentCode = "";
	public String phoneNumber = "";
	public String RouteCode = "";
	public String strREGION = "";
	public String strRole = "";
	public String strRoleId = "";
	public String strUserid = "";
	public String strUserName = "";
	public String strUserNameAr = "";
	public String strUserType = "";
	public String Target = "";
	public String totalWorkingDays = "";
	public String UserIMagePath = "";
	public String workingDays = "";
}
