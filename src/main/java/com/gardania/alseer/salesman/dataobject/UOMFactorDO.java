/*
 * Unit factor record for one item.
 */
package com.gardania.alseer.salesman.dataobject;

public class UOMFactorDO extends BaseObject {
	public String ItemCode = "";
	public String UOM = "";
	/**
	 * IsActive is text starting as "False", not a boolean, and the modified date and time are
	 * ints.
	 */
	public String IsActive = "False";
	public float Factor = 0.0f;
	public float EAConversion = 0f;
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
}
