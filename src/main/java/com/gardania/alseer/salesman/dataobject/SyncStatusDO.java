/*
 * Extends BaseObject with five string fields, each initialised to an empty string.
 */
package com.gardania.alseer.salesman.dataobject;

public class SyncStatusDO extends BaseObject {

	public String UUid = "";
	public String siteId = "";
	public String journeyDate = "";
	public String syncStatus = "";
	public String actionName = "";
	
}
