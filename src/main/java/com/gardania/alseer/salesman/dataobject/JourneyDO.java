/*
 * Journey plan header with an int id and string fields; none are initialised, so the strings start
 * null, unlike most records here.
 */
package com.gardania.alseer.salesman.dataobject;

public class JourneyDO extends BaseComparableDO {
	public int journeyPlanId;
	public String Name;
	public String UserCode;
	public String Description;
	public String Status;
	public String LifeCycle;
	public String StartDate;
	public String EndDate;
	public String UploadStatus;
	public String ModifiedDate;
	public String ModifiedTime;
	public String ModifiedBy;
	public String CreatedBy;

}
