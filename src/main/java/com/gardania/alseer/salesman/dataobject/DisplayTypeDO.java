/*
 * Holds a display type's id, code, name and status as strings that default to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class DisplayTypeDO extends BaseObject {

	public String DisplayTypeId = "";
	public String Code = "";
	public String Name = "";
	public String Status = "";
}
