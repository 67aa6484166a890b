package com.gardania.alseer.salesman.dataobject;

/** This Class is used to Handle the Invoice Amount
 *
 */
public class InvoiceAmountDO  {

	public String InvoiceNumber ="";
	/**
	 * Has no initializer, so it is 0.0f until set.
	 */
	public float InvoiceAmount;
	public String InvoiceType= "";
}
