/*
 * Holds maintenance entries entirely as strings starting empty, including readings, quantities and
 * prices, so callers parse them before calculating anything.
 */
package com.gardania.alseer.salesman.dataobject;

public class VehicleMaintenanceDO extends BaseObject {

	public String OdometerRead = "";
	public String FuelLtr = "";
	public String FuelDate = "";
	public String TireQty = "";
	public String TirePrice = "";
	public String MaintananceReason = "";
	public String MaintanancePrice = "";
	public String UserCode = "";
	public String VisitDate = "";
}
