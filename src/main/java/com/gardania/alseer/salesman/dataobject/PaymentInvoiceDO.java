/*
 * One invoice line of a receipt: transaction code and type, with amount, rate and cash discount as
 * text and the early payment discount amount and percent as doubles starting at 0.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One invoice settled by a receipt.
 */
public class PaymentInvoiceDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String Amount = "";
	public String CashDiscount = "";
	public String consolidatedTrxCode = "";
	public String CurrencyCode = "";
	public double earlyPaymentDiscAmount = 0;
	public double earlyPaymentDiscPercent = 0;
	public String invoiceDate = "";
	public String PaymentRefCode = "";
	public String PaymentStatus = "";
	public String PaymentType = "";
	public String Rate = "";
	public String ReceiptId = "";
	public String RowStatus = "";
	public String TrxCode = "";
	public String TrxType = "";
}
