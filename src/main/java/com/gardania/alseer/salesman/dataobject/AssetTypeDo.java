/*
 * Describes an asset type by id, code, name and unload type, each an empty-defaulted string.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetTypeDo extends BaseComparableDO {

	public String AssetTypeId = "";

	public String Code = "";
	public String Name = "";
	public String UnloadType = "";

}
