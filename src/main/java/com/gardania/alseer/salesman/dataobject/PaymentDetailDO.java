/*
 * One payment mode line of a receipt, with cheque, card and bank details, invoice and discount
 * figures, and upload state. Four static getters expose the payment mode codes, which stay
 * private.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

/**
 * One payment mode line of a receipt (cash, cheque, card).
 */
public class PaymentDetailDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String Amount = "";
	/**
	 * This list is untyped and not initialised, so it is null until assigned, unlike the String
	 * fields, which start empty.
	 */
	public ArrayList arrayList;
	public String BankCode = "";
	public String BankName = "";
	public String branchName = "";
	public String CCExpiry = "";
	public String CCNo = "";
	public String ChequeDate = "";
	public String ChequeImagePath = "";
	public String ChequeNo = "";
	public String EarlypaymentDicountAmount = "";
	/**
	 * The discount percentage is a double, while EarlypaymentDicountAmount is text.
	 */
	public double EarlypaymentDicountAmountPercentage = 0;
	public int imageUploadStatus = 0;
	public String invoiceAmount = "";
	public String invoiceDate = "";
	public String invoiceNumber = "";
	public String lastbalanceAmount = "";
	public String LineNo = "";
	public String PaymentNote = "";
	public String PaymentStatus = "";
	public String PaymentTypeCode = "";
	public String ReceiptNo = "";
	public String RowStatus = "";
	public String Status = "";
	public String UserDefinedBankName = "";

	/** Payment mode codes (PaymentTypeCode). */
	private static final String PAYMENT_TYPE_CASH = "CASH";
	private static final String PAYMENT_TYPE_CHEQUE = "CHEQUE";
	private static final String PAYMENT_TYPE_ONLINE = "ONLINE";
	private static final String PAYMENT_TYPE_POS = "POS";

	/**
	 * Each getter returns its constant unchanged; for example, getPaymentTypeCheque gives
	 * "CHEQUE".
	 */
	public static String getPaymentTypeCash() { return PAYMENT_TYPE_CASH; }
	public static String getPaymentTypeCheque() { return PAYMENT_TYPE_CHEQUE; }
	public static String getPaymentTypeOnline() { return PAYMENT_TYPE_ONLINE; }
	public static String getPaymentTypePOS() { return PAYMENT_TYPE_POS; }
}
