/*
 * Links a brand code to a share-of-shelf id, with empty-string defaults.
 */
package com.gardania.alseer.salesman.dataobject;

public class ShareOfShelfBrandsDO extends BaseComparableDO{
	
	public String Id, ShareOfShelfId, BrandCode;

	public ShareOfShelfBrandsDO() {	
		Id = "";
		ShareOfShelfId = "";
		BrandCode = "";
	}

}
