/*
 * Serializable exception record that ties a customer and user to a transaction. The float amount
 * and limit figures start at 0, and the Blocked and IsActive flags start false.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerExceptionDO implements Serializable {

	public int CustomerExceptionsId;
	/**
	 * CustomerCode, UserCode and salesOrgCode have no initializer and start null.
	 */
	public String CustomerCode;
	public String UserCode;
	public int Status = 0;
	public String TrxCode = "";
	public String TrxDate = "";
	public String ExceptionType = "";
	public float Amount = 0;
	public float CreditLimit = 0;
	public float AvailableLimit = 0;
	public float OutstandingLimit = 0;
	public float OverDueAmount = 0;
	public String Comments = "";
	public String salesOrgCode;
	public boolean Blocked = false;
	public boolean IsActive = false;

}
