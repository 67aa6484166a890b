/*
 * Extends BaseComparableDO with SKU classification, item code, description, priority, category and
 * barcode strings, plus two int fields that start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class AddItemSKUDO extends BaseComparableDO {

	public String SellingSKUClassificationId = "";
	public String SellingSKUId = "";
	public String ItemCode = "";
	public String Description = "";
	public String Priority = "";
	public String CatagoryId = "";
	public String barcode = "";
	public int ItemFlag;
	public int ItemClassification;
}
