/*
 * Serializable record of one KPI within a perfect-store group, linked by group id; target, cutoff,
 * max points and percent share are strings, empty by default.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class PerfectStoreGroupKPIDO implements Serializable {
	public String PerfectStoreGroupKPIId = "";
	public String PerfectStoreGroupId = "";
	public String KPIType = "";
	public String KPIName = "";
	public String ProductGroupCode = "";
	public String Target = "";
	public String Cutoff = "";
	public String MaxPoints = "";
	public String KPIPercentShare = "";
	public String SelectionType = "";
	public boolean IsActive = false;

}
