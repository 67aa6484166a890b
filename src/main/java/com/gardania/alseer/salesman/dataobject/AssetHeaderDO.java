/*
 * Header of an asset request with its codes, dates and names, which owns a list of detail lines.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class AssetHeaderDO extends BaseObject {

	public String ArCode = "";
	public String OrgCode = "";
	public String CustomerCode = "";
	public String UserCode = "";
	public String RequestedDate = "";
	public String ArStatus = "";
	/**
	 * ModifiedDate and ModifiedTime are ints that start at 0, unlike the string RequestedDate.
	 */
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
	public String AppArId = "";
	public String CustomerName = "";
	public String UserName = "";
	/**
	 * Starts as an empty Vector, so callers can add detail lines without checking for null.
	 */
	public Vector<AssetRequestDetailsDO> vecAssetRequestDOs = new Vector<AssetRequestDetailsDO>();
	
}
