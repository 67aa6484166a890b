/*
 * Holds one KPI definition for a store group section. Target, Cutoff, MaxPoints and
 * KPIPercentShare are text, so scoring code must parse them before comparing or weighting, and
 * IsActive is text rather than a boolean.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreGroupKPIDO extends BaseObject{

	public String PerfectStoreGroupKPIId = "";
	public String PerfectStoreCrossMerchandisingSectionId = "";
	public String PerfectStoreGroupId = "";
	public String Section = "";
	public String SectionDescription = "";
	public String IsActive = "";
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedOn = "";
	public String KPIType = "";
	public String ProductGroupCode = "";
	public String KPIName = "";
	public String Target = "";
	public String Cutoff = "";
	public String MaxPoints = "";
	public String KPIPercentShare = "";
	public String SelectionType = "";
}
