/*
 * Serializable holder for one customer's invoice number, date, amounts, payment and balance as
 * text. The two signature strings, unlike the other fields, start as null.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class AccountReceivablePrintDO implements Serializable {
	public String Customer = "";
	public String CustomerName = "";
	public String InvoiceAmount = "";
	public String AmountPaid = "";
	public String InvoiceNumber = "";
	public String InvoiceDate = "";
	public String InvoiceBalance = "";
	public String salesmanSignature;
	public String clientSignature;
}
