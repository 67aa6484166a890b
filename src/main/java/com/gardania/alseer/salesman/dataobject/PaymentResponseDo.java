/*
 * Holds a payment response's numeric status plus receipt, message, reference and push strings,
 * each starting empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class PaymentResponseDo extends BaseComparableDO{

public int Status;
public String receiptNumber="";

public String message="";
public String SAPReferenceCode= "";
public String PushMessage = "";
public String PushStatus = "";

}
