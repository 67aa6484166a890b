/*
 * Pairs a van quantity with an actual quantity for one item and batch; the ints start at zero, the
 * strings start empty, and no difference between them is computed here.
 */
package com.gardania.alseer.salesman.dataobject;

public class VanStockReconciliationDO extends BaseComparableDO {

	public String UserCode = "";
	public String OrgCode = "";
	public String ItemCode = "";
	public String ItemType = "";
	public String BatchCode = "";
	public int VanQuantity;
	public int ActualQuantity;
	public String VerifiedOn = "";
	public int Status;

}
