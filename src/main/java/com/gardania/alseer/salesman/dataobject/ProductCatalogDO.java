/*
 * Groups catalog items under one category name and id, and starts with an empty Vector so a new
 * object has no null list.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class ProductCatalogDO extends BaseComparableDO {

	public String CatagoryName="";
	public String CatagoryId="";
	public Vector<ProductCatalogItemDO> CatagoryList = new Vector<ProductCatalogItemDO>(); 
	
}
