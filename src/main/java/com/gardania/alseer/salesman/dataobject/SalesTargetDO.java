/*
 * Holds one month's sales target by year, month and category.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * <b> Table Name</b><br>
 * <tt>SalesTarget.</tt>
 *
 */
public class SalesTargetDO extends BaseObject {

	public String TargetId = "";
	public String Month = "";
	public String Year = "";
	/**
	 * A float, separate from the string field target below; the two names differ only by case.
	 */
	public float Target;
	public String achived = "";
	public String target = "";
	public String cat = "";
	public String pending = "";
}
