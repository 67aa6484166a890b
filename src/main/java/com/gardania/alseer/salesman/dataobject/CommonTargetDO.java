/*
 * Target record for a salesman over a time frame, keyed by item and customer levels. The numeric
 * fields are primitives that start at zero, and IsActive starts false.
 */
package com.gardania.alseer.salesman.dataobject;

public class CommonTargetDO extends BaseObject {
	public int TargetId;
	public int Year;
	public int Quarter;
	public int Month;
	public int Week;
	public String TimeFrame = "";
	public String StartDate = "";
	public String EndDate = "";
	public String SalesmanCode = "";
	public String ItemLevel = "";
	public String ItemKey = "";
	public String CustomerLevel = "";
	public String CustomerKey = "";
	public String SalesorgCode = "";
	public float Quantity;
	public double Amount = 0.0;
	public String Currency = "";
	public String UOM = "";
	public int Semister;
	public int Day;
	/**
	 * ModifiedDate and ModifiedTime are ints here, unlike the String StartDate and EndDate above.
	 */
	public int ModifiedDate;
	public int ModifiedTime;
	public boolean IsActive = false;
	public double WastageTarget;
	public String RouteCode = "";
}
