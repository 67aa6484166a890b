/*
 * Carries one order's status and message. Text fields start empty and status starts at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class TrxStatusDO extends BaseObject {
	public String orderNumber = "";
	public String appId = "";
	public int status = 0;
	public String message = "";
}
