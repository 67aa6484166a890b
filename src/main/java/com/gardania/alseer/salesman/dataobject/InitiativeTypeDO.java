/*
 * Ties an initiative id to a group type and code.
 */
package com.gardania.alseer.salesman.dataobject;

public class InitiativeTypeDO extends BaseObject
{
	public int InitiativeTypeId = 0;
	public int InitiativeId = 0;
	public String GroupType = "";
	public String GroupCode = "";
}
