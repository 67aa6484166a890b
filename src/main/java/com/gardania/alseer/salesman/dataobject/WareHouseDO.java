/*
 * Warehouse and item record on BaseObject with a double quantity starting at zero and text fields
 * starting empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class WareHouseDO extends BaseObject {

	public String Code = "";
	public String Name = "";
	public String SalesOrgCode = "";
	public String ItemCode = "";
	public String ItemDescription = "";
	public double wareQty = 0;
	public String wareCode = "";
}
