/*
 * Builds the collections summary from receipts between two dates. The RECEIPT query joins each
 * receipt to its payment lines and its customer, and receipts narrows it by payment type.
 * byReceipt then keys the rows by receipt and type. The print lists are sorted by date and filled
 * with their lines and invoices through PaymentDetailDA.getPaymentPaymentInvoice. The receivables
 * queries join the invoices paid to tblPendingInvoices, where insertPayment lowers balances and
 * deletes invoices paid in full. The shortage counts read audit-order transactions.
 * insertPaymentSummary stores downloaded receipts already marked sent.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/** The collections summary: receipts between two dates by payment type, for the screen and the prints. */
public class PaymentSummeryDA extends BaseDA {

	/** A receipt under Customer_InvoiceDO's names, with its customer's name. */
	private static final String RECEIPT = "SELECT PH.ReceiptId AS receiptNo, PH.PaymentDate AS reciptDate, PH.SiteId AS customerSiteId, "
			+ "C.SiteName AS siteName, PH.Amount AS amount, PH.Amount AS invoiceTotal, PD.PaymentTypeCode AS paymentType, PD.ChequeNo AS chequeNo, "
			+ "PD.ChequeDate AS chequeDate, PD.BankName AS bankName, PH.PaymentStatus AS paymentStatus, PH.Status AS status "
			+ "FROM tblPaymentHeader PH LEFT JOIN tblPaymentDetail PD ON PD.ReceiptNo = PH.ReceiptId LEFT JOIN tblCustomer C ON C.Site = PH.SiteId "
			+ "WHERE date(PH.PaymentDate) BETWEEN date(?) AND date(?) AND (? = '' OR PH.SiteId = ?) ";

	/**
	 * Arguments follow the placeholders: the two dates, then site twice, then type twice. An empty
	 * site or type passes the "? = ''" test, which turns that filter off. The LEFT JOIN gives one
	 * row per payment line. With a type given, a receipt with no lines has a NULL PaymentTypeCode
	 * and so drops out.
	 */
	private static Vector<Customer_InvoiceDO> receipts(String fromDate, String toDate, String site, String paymentType) {
		return list(Customer_InvoiceDO.class, RECEIPT + "AND (? = '' OR PD.PaymentTypeCode = ?) ORDER BY PH.PaymentDate",
				fromDate, toDate, site, site, paymentType, paymentType);
	}

	/**
	 * The key is receipt number, "|" and payment type, so rows of the same receipt and type
	 * collapse into one entry and a later row replaces an earlier one. For example, receipt R1
	 * with two CASH lines and one CHEQUE line gives the keys "R1|CASH" and "R1|CHEQUE". The
	 * HashMap does not keep the query's date order.
	 */
	private static HashMap<String, Customer_InvoiceDO> byReceipt(Vector<Customer_InvoiceDO> vector) {
		HashMap<String, Customer_InvoiceDO> hashMap = new HashMap<>();
		for (Customer_InvoiceDO customerInvoiceDO : vector)
			hashMap.put(customerInvoiceDO.receiptNo + "|" + customerInvoiceDO.paymentType, customerInvoiceDO);
		return hashMap;
	}

	/**
	 * [0] cash, [1] cheque, [2] total (Float), [3] card, [4] online, [5] POS receipts between the
	 * dates, each map by receipt number and payment type.
	 */
	public Object[] getPaymentSummary(String fromDate, String toDate, String userCode) {
		// The positions are fixed, so callers read each map by index. The total at [2] sums the
		// header Amount of every receipt in the range, whatever its type, and is narrowed to a
		// float.
		return new Object[]{byReceipt(receipts(fromDate, toDate, "", "CASH")), byReceipt(receipts(fromDate, toDate, "", "CHEQUE")),
				(float) dbl("SELECT SUM(Amount) FROM tblPaymentHeader WHERE date(PaymentDate) BETWEEN date(?) AND date(?)", fromDate, toDate),
				byReceipt(receipts(fromDate, toDate, "", "CREDITCARD")), byReceipt(receipts(fromDate, toDate, "", "ONLINE")),
				byReceipt(receipts(fromDate, toDate, "", "POS"))};
	}

	/** Receipts for the print, one a receipt and payment type with that type's lines: of one customer when isCustomerSummary, cash or cheque only when isSingleMode. */
	public Vector<Customer_InvoiceDO> getPaymentSummaryForPrint(String fromDate, String toDate, boolean isCustomerSummary, boolean isSingleMode,
																boolean isCashSelected, String customerId, boolean isCollection) {
		// An empty type means every payment type, both in the query and in the removeIf below.
		String paymentType = isSingleMode ? (isCashSelected ? "CASH" : "CHEQUE") : "";
		// Taking the map's values leaves one receipt per receipt and type, but in no set order,
		// which is why the list is sorted next.
		Vector<Customer_InvoiceDO> vecReceipts = new Vector<>(byReceipt(receipts(fromDate, toDate, isCustomerSummary ? customerId : "", paymentType)).values());
		// Dates are compared as text, which matches date order only for fixed-width, year-first
		// strings. A null date becomes "null", which sorts after dates that start with a digit.
		Collections.sort(vecReceipts, (a, b) -> ("" + a.reciptDate).compareTo("" + b.reciptDate));
		for (Customer_InvoiceDO receipt : vecReceipts) {
			// This fills the receipt's lines (of its own paymentType, when set) and invoices in
			// place on the same object.
			new PaymentDetailDA().getPaymentPaymentInvoice(receipt);
			// In single mode this keeps only the lines of the chosen type, ignoring case. With an
			// empty type nothing is removed.
			receipt.vecPaymentDetailDOs.removeIf(detail -> !paymentType.isEmpty() && !paymentType.equalsIgnoreCase(detail.PaymentTypeCode));
		}
		return vecReceipts;
	}

	/** The invoices paid between the dates with what is left of them. */
	public Vector<AccountReceivablePrintDO> getPaymentSummaryForAccReceivables(String fromDate, String toDate, boolean isCustomerSummary,
																			   boolean isSingleMode, boolean isCashSelected, String customerId) {
		// An empty site lists every customer.
		String site = isCustomerSummary ? customerId : "";
		// There is one row per customer and invoice, with AmountPaid summing all payments to that
		// invoice in the range. When the invoice has left tblPendingInvoices because it was paid
		// in full, InvoiceAmount falls back to the sum paid and the balance to 0. For example, a
		// 500 invoice paid 200 and then 300 shows 500 paid, 500 invoiced and 0 left.
		return list(AccountReceivablePrintDO.class, "SELECT PH.SiteId AS Customer, C.SiteName AS CustomerName, PI.TrxCode AS InvoiceNumber, "
				+ "PI.invoiceDate AS InvoiceDate, SUM(PI.Amount) AS AmountPaid, IFNULL(INV.TotalAmount, SUM(PI.Amount)) AS InvoiceAmount, "
				+ "IFNULL(INV.balanceAmount,0) AS InvoiceBalance FROM tblPaymentInvoice PI INNER JOIN tblPaymentHeader PH ON PH.ReceiptId = PI.ReceiptId "
				+ "LEFT JOIN tblCustomer C ON C.Site = PH.SiteId LEFT JOIN tblPendingInvoices INV ON INV.InvoiceNumber = PI.TrxCode "
				+ "WHERE date(PH.PaymentDate) BETWEEN date(?) AND date(?) AND (? = '' OR PH.SiteId = ?) GROUP BY PH.SiteId, PI.TrxCode", fromDate, toDate, site, site);
	}

	/** Each payment against an invoice between the dates, with its type. */
	public Vector<AccountReceivablePrintTypeDO> getPaymentSummaryForAccReceivablesType(String fromDate, String toDate, boolean isCustomerSummary,
																					   boolean isSingleMode, boolean isCashSelected, String customerId) {
		String site = isCustomerSummary ? customerId : "";
		// GROUP BY PI.rowid gives one row per invoice payment. The detail join takes the lines
		// stored against that invoice, plus lines with no invoice number (the part savePayment
		// leaves on its own line). The types and non-empty cheque numbers are concatenated, e.g.
		// "CASH,CHEQUE". Both balance columns are the invoice's current balance, or 0 once it is
		// gone.
		return list(AccountReceivablePrintTypeDO.class, "SELECT PI.TrxCode AS InvoiceNumber, PI.invoiceDate AS InvoiceDate, PH.PaymentDate, "
				+ "GROUP_CONCAT(DISTINCT PD.PaymentTypeCode) AS PaymentType, GROUP_CONCAT(DISTINCT NULLIF(PD.ChequeNo,'')) AS ChequeNo, PI.Amount AS PaymentAmount, IFNULL(INV.balanceAmount,0) AS InvoiceBalance, "
				+ "IFNULL(INV.balanceAmount,0) AS CurrentBalance FROM tblPaymentInvoice PI INNER JOIN tblPaymentHeader PH ON PH.ReceiptId = PI.ReceiptId "
				+ "LEFT JOIN tblPaymentDetail PD ON PD.ReceiptNo = PH.ReceiptId AND IFNULL(PD.invoiceNumber,'') IN ('', PI.TrxCode) "
				+ "LEFT JOIN tblPendingInvoices INV ON INV.InvoiceNumber = PI.TrxCode "
				+ "WHERE date(PH.PaymentDate) BETWEEN date(?) AND date(?) AND (? = '' OR PH.SiteId = ?) GROUP BY PI.rowid", fromDate, toDate, site, site);
	}

	private static String[] shortage(String where) {
		// `where` must start with AND, since it follows the type filter. The two audit types are
		// passed as text.
		Vector<String[]> vector = rows("SELECT COUNT(*), IFNULL(SUM(TotalAmount),0) FROM tblTrxHeader WHERE TrxType IN (?, ?) " + where,
				"" + TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER(), "" + TrxHeaderDO.get_TRXTYPE_RETURN_AUDIT_ORDER());
		// COUNT yields one row, so the {"0","0"} fallback only covers an empty result from rows.
		return vector.isEmpty() ? new String[]{"0", "0"} : vector.get(0);
	}

	/** Count and value of the trip's shortage invoices (audit orders). */
	public String[] getShortageInvoiceValue() {
		// This keeps the audit orders whose TrxDate matches OrderDA.TODAY with LIKE.
		return shortage("AND TrxDate LIKE " + OrderDA.TODAY);
	}

	/** Count and value of the shortage invoices not yet collected. */
	public String[] getShortageInvoiceValueCollection() {
		// An audit order drops out once its code is on any receipt's invoice row, even if that
		// receipt pays only part of it.
		return shortage("AND TrxCode NOT IN (SELECT TrxCode FROM tblPaymentInvoice)");
	}

	/** Stores the receipts downloaded for the summary (already sent). */
	public void insertPaymentSummary(ArrayList<PaymentHeaderDO> arrPaymentHeaders) {
		// Headers go first and are set to Status "1", so getPaymentsToPost does not send them
		// again.
		new PaymentDetailDA().insertPaymentHeaderFromParser(arrPaymentHeaders);
		for (PaymentHeaderDO paymentHeaderDO : arrPaymentHeaders) {
			// These are the lines and invoices carried on each header, stored as downloaded with
			// no receipt number filled in here.
			insertAll("tblPaymentDetail", paymentHeaderDO.vecPaymentDetails);
			insertAll("tblPaymentInvoice", paymentHeaderDO.vecPaymentInvoices);
		}
	}
}
