/*
 * Holds one return reason: its code, description and type.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * <b> Table Name</b><br>
 * <tt>ReturnReason.</tt>
 * 
 */

public class ReturnReasonDO extends BaseObject {
	public String Code = "";

	public String Description = "";

	public String Type = "";

	/**
	 * Left at 0 unless set.
	 */
	public int isDefault;
}
