/*
 * Serializable outstanding-invoice row: invoice number, date, customer, invoice amount and
 * OSAmount, all held as text.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerOutstandingDO implements Serializable {

	public String InvoiceNo = "";
	public String Date = "";
	public String CustomerCode = "";
	public String CustomerName = "";
	public String InvoiceAmount = "";
	public String OSAmount = "";

}
