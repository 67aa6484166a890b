/*
 * Serializable holder for an order ID, app ID and transaction status string.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class AdvanceOrderDO implements Serializable {
	public String OrderId = "";
	public String AppId = "";
	public String TRXStatus = "";
}
