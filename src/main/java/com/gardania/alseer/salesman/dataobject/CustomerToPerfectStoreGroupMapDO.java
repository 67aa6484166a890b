/*
 * Holds one serializable record linking a group type and code to a perfect-store group, with an
 * active flag and audit fields; the strings default to empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerToPerfectStoreGroupMapDO implements Serializable{

	public String CustomerToPerfectStoreGroupMapId = "";
	public String PerfectStoreGroupId = "";
	public String GroupType = "";
	public String GroupCode = "";
	/**
	 * The only non-string field; a new mapping starts inactive until it is set.
	 */
	public boolean IsActive = false;
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedOn = "";	

}
