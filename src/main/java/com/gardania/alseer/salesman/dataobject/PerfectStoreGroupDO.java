/*
 * Holds one perfect-store group: id, sales organisation, code and name, validity dates, active
 * flag and audit fields, all strings except the flag.
 */
package com.gardania.alseer.salesman.dataobject;

public class PerfectStoreGroupDO extends BaseObject {
	public String PerfectStoreGroupId = "";
	public String SalesOrgCode = "";
	public String Code = "";
	public String Name = "";
	public String FromDate = "";
	public String ToDate = "";
	public boolean IsActive = false;
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedOn = "";
}
