/*
 * Minimal comparable record of an item code, two codes and an int quantity starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class VanUnloadDO extends BaseComparableDO {

	public String ItemCode = "";
	public String SalesOrgCode = "";
	public String WHCode = "";
	public int qty = 0;
}
