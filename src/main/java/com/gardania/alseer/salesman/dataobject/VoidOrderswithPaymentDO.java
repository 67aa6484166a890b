/*
 * Only OrderType and TrxReasonCode start empty; OrderNumber, UserCode and Status start as null
 * until assigned.
 */
package com.gardania.alseer.salesman.dataobject;

public class VoidOrderswithPaymentDO extends BaseObject{

	public String OrderType = "";
	public String OrderNumber;
	public String UserCode;
	public String Status;
	public String TrxReasonCode = "";
	
}
