/*
 * Links an asset ID to an asset customer ID and a site number, all strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetCustomerDo extends BaseComparableDO {

	public String assetId = "";
	public String assetCustomerId = "";
	public String siteNo="";
	
}
