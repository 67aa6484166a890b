/*
 * BaseObject for one asset request with its app ID, site number, asset, date and status strings,
 * and an int quantity.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetRequestDO extends BaseObject {

	public String RequestAppId = "";
	public String strReqSiteNumber = "";
	public String strReqAssest = "";
	public String strReqDate = "";
	public int quntityReq = 0;	//no of req
	public String status = "";
	
}
