/*
 * Serializable holder whose public string fields all start empty, so an unfilled instance never
 * yields null for them.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class VehicleDO implements Serializable {

	public String VEHICLE_NO = "";
	public String VEHICLE_MODEL = "";
	public String VEHICLE_TYPE = "";
	public String AGENT_NAME = "";
	public String DEPT = "";
	public String EMPNO = "";
	public String LOCATION = "";
	public String ROUTE = "";

}
