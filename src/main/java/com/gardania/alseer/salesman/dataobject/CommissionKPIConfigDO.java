/*
 * One commission KPI row with its range and points, stored as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CommissionKPIConfigDO extends BaseObject{
	
	public String KPI="";
	public String Range="";
	public String Points="";

}
