/*
 * Extends BaseComparableDO with int push and transaction codes, order numbers, messages, a UUID
 * and signatures. strCount and strStatus start as null.
 */
package com.gardania.alseer.salesman.dataobject;

public class AllUsersDo extends BaseComparableDO {

	public int pushStatus;
	public int trxStatus;
	public int trxType;
	public String strCount;
	public String strStatus;
	public String strOldOrderNumber = "";
	public String strOrderType = "";
	public String message = "";
	public String refCode = "";
	public String PushMessage = "";
	public String strUUID = "";
	public String strNewOrderNumber = "";
	public String clientSignature="";
	public String salesmanSignature="";

	
}
