/*
 * The four text fields start empty, the three entity ids start null, and syncLogId starts at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class SyncLogDO {

	public String module = "";
	public String action = "";
	public String lastModified = "";
	public String serverTime = "";
	
	public String entityId;
	public String entityId2;
	public String entityId3;
	public int syncLogId;
}
