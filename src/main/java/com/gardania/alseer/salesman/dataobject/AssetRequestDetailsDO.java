/*
 * One detail line of an asset request: the requested quantity as an int, the approved, shipped and
 * cancelled quantities as strings, and a Vector of assets that starts empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class AssetRequestDetailsDO extends BaseObject {

	public String ArCode = "";
	public String AssetTypeCode = "";
	public int RequestedQuantity = 0;
	public String ApprovedQuantity = "";
	public String ShippedQuantity = "";
	public String CancelledQuantity= "";
	public String AssetType = "";
	public Vector<AssetDcoDO> vecAssetDcoDOs = new Vector<AssetDcoDO>();
}
