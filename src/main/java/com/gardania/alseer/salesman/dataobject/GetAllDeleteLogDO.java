package com.gardania.alseer.salesman.dataobject;

/**
 * One entry of the server delete log: which record of which module to remove.
 */
public class GetAllDeleteLogDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String Module = "";
	public String EntityId = "";
	public String EntityId2 = "";
	public String EntityId3 = "";
	public String Action = "";
}
