/*
 * Data holder for one catalog item's id, name, link and description, all starting as empty
 * strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class ProductCatalogItemDO extends BaseComparableDO {
	public String ItenId = "";
	public String ItemName ="";
	public String ItemLink = "";
	public String ItemDesc = "";
}
