/*
 * Holds one planogram image: its id, owning planogram id, image path and type string.
 */
package com.gardania.alseer.salesman.dataobject;

public class PlanogramImagesDO extends BaseObject {

	public String PlanogramImageId = "";
	public String PlanogramId = "";
	public String ImagePath = "";
	public String Type = "";
}
