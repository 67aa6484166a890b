/*
 * Holds one KPI entry and an isMedentry flag. The constructor defaults everything except IsActive,
 * which stays null.
 */
package com.gardania.alseer.salesman.dataobject;

public class KpiDashboardDo extends BaseObject
{
	
	private static final long serialVersionUID = 1L;
	public String KPIId;
	public String Code;
	public String Description;
	public String IsActive;
	public boolean isMedentry;
		
	public KpiDashboardDo()
	{
		this.KPIId = "";
		this.Code = "";
		this.Description = "";		
		this.isMedentry = false;
	}
	
}
