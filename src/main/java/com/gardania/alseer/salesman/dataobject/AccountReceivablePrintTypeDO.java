/*
 * Serializable holder for one invoice payment line: invoice number and date, payment date and
 * type, cheque number, PDC, amounts and balances, all strings that default to empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class AccountReceivablePrintTypeDO implements Serializable {
	public String InvoiceNumber = "";
	public String InvoiceDate = "";
	public String PaymentDate = "";
	public String PaymentType = "";
	public String ChequeNo = "";
	public String InvoiceBalance = "";
	public String PaymentAmount = "";
	public String PDC = "";
	public String CurrentBalance = "";
}
