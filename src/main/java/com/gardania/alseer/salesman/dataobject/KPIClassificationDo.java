/*
 * Holds one KPI classification entry with its name and planned and executed counts.
 */
package com.gardania.alseer.salesman.dataobject;

public class KPIClassificationDo {
	
	public String KPIClassificationId;
	public String KPICode;
	public String Priority;
	public String IsActive;
	public String CustomerType;
	public String CUSTOMERGROUPCODE;
	public String IsMandatory;
	
	public String kpiName;
	
	public int planned, executed;
	
	/**
	 * Sets most text fields to empty strings and both counts to 0, but leaves CUSTOMERGROUPCODE
	 * and IsMandatory null.
	 */
	public KPIClassificationDo()
	{
		KPIClassificationId = "";
		KPICode = "";
		Priority = "";
		IsActive = "";
		CustomerType = "";
		kpiName = "";
		planned = 0;
		executed = 0;
	}

}
