/*
 * One receipt header with two child lists, vecPaymentDetails for payment mode lines and
 * vecPaymentInvoices for the invoices it settles, both created empty. The header fields cover
 * customer, salesman, route, amounts in document and local currency, location, and push and
 * approval state. Integer constants name the collection states.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * A receipt (tblPaymentHeader) with its payment modes and the invoices it settles.
 */
public class PaymentHeaderDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * amntpaid is a double, while amount and LocalAmount are Strings, so they can hold different
	 * figures; nothing here keeps them equal.
	 */
	public double amntpaid = 0;
	public String amount = "";
	public String appPayementHeaderId = "";
	public String appPaymentId = "";
	public String branch = "";
	public String CashCheque = "";
	public String clientBranchCode = "";
	public String companyName = "";
	public String ConsolidatedPaymentCode = "";
	public String currencyCode = "";
	public String CustomerCode = "";
	public String CustomerName = "";
	public String customerSignature = "";
	public String DoCNo = "";
	public String empNo = "";
	public String ExchangeRate = "";
	public double geoLatitude = 0;
	public double geoLongitude = 0;
	public String IsCancelled = "";
	public boolean isEOTDone = false;
	public String IsFinanceApproved = "";
	public String LocalAmount = "";
	public String LocalCurrencyCode = "";
	public String partialReason = "";
	public String paymentDate = "";
	public String paymentStatus = "";
	public String paymentType = "";
	public String phoneNumber = "";
	public String preReceiptId = "";
	public String pushedStatus = "";
	public String rate = "";
	public String receiptId = "";
	public String routeCode = "";
	public String rowStatus = "";
	public String salesmanCode = "";
	public String salesOrgCode = "";
	public String siteId = "";
	public String status = "";
	public String strPaymentStatus = "";
	public String tripDate = "";
	public Vector<PaymentDetailDO> vecPaymentDetails = new Vector<PaymentDetailDO>();
	public Vector<PaymentInvoiceDO> vecPaymentInvoices = new Vector<PaymentInvoiceDO>();
	public String vehicleNo = "";
	public String visitCode = "";

	/** Collection states (PaymentStatus) as the endorsement screens list them. */
	public static final int COLLECTED_SALESMAN = 1;
	/**
	 * The states run from 1 to 8, one per constant, with no zero value. The status fields here are
	 * Strings, so a state such as APPROVED_BANK matches the text "3".
	 */
	public static final int SUBMITTED_APPROVAL = 2;
	public static final int APPROVED_BANK = 3;
	public static final int REJECTED = 4;
	public static final int BOUNCED_CHEQUE = 5;
	public static final int CANCELLED = 6;
	public static final int ONLINE_COLLECTED_SALESMAN = 7;
	public static final int POS_COLLECTED_SALESMAN = 8;
}
