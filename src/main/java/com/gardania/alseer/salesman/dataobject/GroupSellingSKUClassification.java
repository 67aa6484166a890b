/*
 * Holds a classification entry; SellingSKUId starts at -1 rather than zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class GroupSellingSKUClassification extends BaseComparableDO {
	public int SellingSKUId = -1;
	public String SellingSKUClassificationId = "";
	public int Priority = 0;
	public boolean IsDeleted = false;
}
