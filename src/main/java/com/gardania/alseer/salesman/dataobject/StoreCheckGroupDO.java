/*
 * Holds one item group within a store check. TotalCount and TotalNotAvailableCount are text, so
 * callers must parse them before comparing.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreCheckGroupDO extends BaseObject {

	public String StorecheckGroupId = "";
	public String StoreCheckId = "";
	public String ItemGroupLevel = "";
	public String ItemGroupCode = "";
	public String ItemGroupLevelName = "";
	public String TotalCount = "";
	public String TotalNotAvailableCount = "";

}
