/*
 * Head of a three-level record: a header holds groups, and each group holds detail rows. Groups
 * refer back to the header through SOSHeaderUID.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * SOSHeaderDO class
 */

public class SOSHeaderDO extends BaseComparableDO {

	public String Id = "";
	public String SOSHeaderUID = "";
	public String UserCode = "";
	public String JourneyCode = "";
	public String VisitCode = "";
	public String CustomerCode = "";
	public String PerformedOn = "";
	public String CategoryCode = "";
	public String ActivityType = "";
	
	public String CreatedBy = "";
	public String CreatedOn = "";
	public int status = 0;
	/**
	 * Null until groups are attached, so callers must check for null before they iterate.
	 */
	public Vector<SOSHeaderGroupDO> vecSOSHeaderGroupDOS = null;
	public String PushStatus = "";

}
