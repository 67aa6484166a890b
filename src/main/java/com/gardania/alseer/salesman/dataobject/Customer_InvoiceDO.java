/*
 * One receipt for the payment summaries. Its scalar fields describe the receipt and its cheque,
 * and three lists, all created empty, carry its cheque details, payment mode lines and settled
 * invoices.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * A customer receipt as the payment summaries show it.
 */
public class Customer_InvoiceDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String amount = "";
	public String bankName = "";
	public String branch = "";
	public String chequeDate = "";
	public String chequeNo = "";
	public String CustomerSignature = "";
	public String customerSiteId = "";
	public String ExchangeRate = "";
	public String invoiceTotal = "";
	/**
	 * These are selection flags for the summary list. Both start false, and nothing here keeps
	 * them exclusive of each other.
	 */
	public boolean isCrossSelected = false;
	public boolean isTickSelected = false;
	public String LocalAmount = "";
	public String LocalCurrencyCode = "";
	public String paymentStatus = "";
	public String paymentType = "";
	public String PushedMessage = "";
	public String receiptNo = "";
	public String reciptDate = "";
	public String reciptType = "";
	public String SAPReferenceNumber = "";
	public String siteName = "";
	/**
	 * This is the only numeric status; paymentStatus is a separate String.
	 */
	public int status = 0;
	public Vector<NameIDDo> vecChequeDetails = new Vector<NameIDDo>();
	public Vector<PaymentDetailDO> vecPaymentDetailDOs = new Vector<PaymentDetailDO>();
	public Vector<PaymentInvoiceDO> vecPaymentInvoices = new Vector<PaymentInvoiceDO>();
}
