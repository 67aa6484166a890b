/*
 * Holds an item record with IsVisibility kept as text; all four strings start empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class VisibilityItemDO extends BaseObject {

	public String ItemCode = "";
	public String SalesOrgCode = "";
	public String IsVisibility = "";
	public String ItemName = "";

}
