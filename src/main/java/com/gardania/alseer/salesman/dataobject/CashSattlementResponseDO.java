/*
 * Holds the status and message returned for a cash settlement, both empty until set.
 */
package com.gardania.alseer.salesman.dataobject;

public class CashSattlementResponseDO extends BaseObject {
	public String Status = "";
	public String Message = "";
}
