/*
 * Describes a sales channel by id, code and name, and is unblocked by default.
 */
package com.gardania.alseer.salesman.dataobject;

public class ChannelDO extends BaseObject {
	public String ChannelId = "";
	public String Code = "";
	public String Name = "";
	public boolean isBlocked = false;
}
