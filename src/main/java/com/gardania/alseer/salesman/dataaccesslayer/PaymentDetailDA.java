package com.gardania.alseer.salesman.dataaccesslayer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Receipts: tblPaymentHeader (Status 0 until sent), their payment lines (tblPaymentDetail: cash,
 * cheque, card) and the invoices they pay (tblPaymentInvoice).
 */
public class PaymentDetailDA extends BaseDA {

	private static final String TODAY = " PaymentDate LIKE date('now','localtime') || '%' ";

	/**
	 * Writes the receipt with its lines and invoices, in the given open database. Each payment line
	 * is stored once for each invoice it pays (the invoices in turn, as they were settled), with the
	 * invoice's number and date and its part of the line (Amount and invoiceAmount); what no invoice
	 * takes stays on a line of its own.
	 */
	static void savePayment(SQLiteDatabase db, PaymentHeaderDO paymentHeaderDO) {
		db.insertWithOnConflict("tblPaymentHeader", null, values(db, "tblPaymentHeader", paymentHeaderDO), SQLiteDatabase.CONFLICT_REPLACE);
		db.delete("tblPaymentDetail", "ReceiptNo = ?", new String[]{paymentHeaderDO.receiptId});
		db.delete("tblPaymentInvoice", "ReceiptId = ?", new String[]{paymentHeaderDO.receiptId});
		int invoice = 0, lineNo = 0;
		double settled = 0; // of the invoice, by the lines before
		for (PaymentDetailDO paymentDetailDO : paymentHeaderDO.vecPaymentDetails) {
			paymentDetailDO.ReceiptNo = paymentHeaderDO.receiptId;
			double left = StringUtils.getDouble(paymentDetailDO.Amount);
			do {
				ContentValues line = values(db, "tblPaymentDetail", paymentDetailDO);
				double part = left;
				if (invoice < paymentHeaderDO.vecPaymentInvoices.size()) {
					PaymentInvoiceDO paid = paymentHeaderDO.vecPaymentInvoices.get(invoice);
					part = Math.min(left, StringUtils.getDouble(paid.Amount) - settled);
					line.put("invoiceNumber", paid.TrxCode);
					line.put("invoiceDate", paid.invoiceDate);
					settled += part;
					if (StringUtils.getDouble(paid.Amount) - settled < 0.005) {
						invoice++;
						settled = 0;
					}
				}
				left -= part;
				line.put("Amount", part);
				line.put("invoiceAmount", part);
				line.put("LineNo", "" + ++lineNo);
				db.insert("tblPaymentDetail", null, line);
			} while (left > 0.005);
		}
		for (PaymentInvoiceDO paymentInvoiceDO : paymentHeaderDO.vecPaymentInvoices) {
			paymentInvoiceDO.ReceiptId = paymentHeaderDO.receiptId;
			db.insert("tblPaymentInvoice", null, values(db, "tblPaymentInvoice", paymentInvoiceDO));
		}
	}

	/**
	 * Saves the receipt (to be sent) with its lines and invoices, numbered with the next receipt
	 * number (else its app id) when it has none, and takes what it pays off the invoices' balances
	 * (an invoice paid in full leaves the open invoices).
	 * One transaction.
	 */
	public boolean insertPayment(PaymentHeaderDO paymentHeaderDO) {
		if (paymentHeaderDO.receiptId == null || paymentHeaderDO.receiptId.length() == 0) {
			paymentHeaderDO.receiptId = new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.PAYMENT);
			if (paymentHeaderDO.receiptId == null || paymentHeaderDO.receiptId.length() == 0)
				paymentHeaderDO.receiptId = paymentHeaderDO.appPaymentId;
		}
		return inTransaction(db -> {
			paymentHeaderDO.status = "0";
			savePayment(db, paymentHeaderDO);
			db.execSQL("UPDATE tblOfflineData SET status = 1 WHERE Id = ?", new Object[]{paymentHeaderDO.receiptId});
			for (PaymentInvoiceDO invoiceDO : paymentHeaderDO.vecPaymentInvoices)
				db.execSQL("UPDATE tblPendingInvoices SET balanceAmount = balanceAmount - IFNULL(?,0) - IFNULL(?,0) WHERE InvoiceNumber = ?",
						new Object[]{invoiceDO.Amount, invoiceDO.earlyPaymentDiscAmount, invoiceDO.TrxCode});
			// an invoice paid in full is no longer open (as the server no longer lists it)
			for (PaymentInvoiceDO invoiceDO : paymentHeaderDO.vecPaymentInvoices)
				db.execSQL("DELETE FROM tblPendingInvoices WHERE InvoiceNumber = ? AND ABS(ROUND(balanceAmount,2)) < 0.005", new Object[]{invoiceDO.TrxCode});
		});
	}

	/** Receipts not yet sent, each with its lines and invoices. */
	public Vector<PaymentHeaderDO> getPaymentsToPost() {
		Vector<PaymentHeaderDO> vector = list(PaymentHeaderDO.class, "SELECT * FROM tblPaymentHeader WHERE IFNULL(Status,0) = 0");
		for (PaymentHeaderDO paymentHeaderDO : vector) {
			paymentHeaderDO.vecPaymentDetails = list(PaymentDetailDO.class, "SELECT * FROM tblPaymentDetail WHERE ReceiptNo = ?", paymentHeaderDO.receiptId);
			paymentHeaderDO.vecPaymentInvoices = list(PaymentInvoiceDO.class, "SELECT * FROM tblPaymentInvoice WHERE ReceiptId = ?", paymentHeaderDO.receiptId);
		}
		return vector;
	}

	/** Marks the receipt sent. */
	public void updatePaymentPushStatus(String receiptId) {
		exec("UPDATE tblPaymentHeader SET Status = 1 WHERE ReceiptId = ?", receiptId);
	}

	public void insertPaymentHeaderFromParser(ArrayList<PaymentHeaderDO> arrPaymentHeaders) {
		for (PaymentHeaderDO paymentHeaderDO : arrPaymentHeaders)
			paymentHeaderDO.status = "1";
		insertAll("tblPaymentHeader", arrPaymentHeaders);
	}

	public void insertPaymentDetailsFromParser(ArrayList<PaymentDetailDO> arrPaymentDetails) {
		insertAll("tblPaymentDetail", arrPaymentDetails);
	}

	public void insertPaymentInvoiceFromParser(ArrayList<PaymentInvoiceDO> arrPaymentInvoices) {
		insertAll("tblPaymentInvoice", arrPaymentInvoices);
	}

	/** Today's receipts. */
	public Vector<PaymentHeaderDO> getPaymentSummary() {
		return list(PaymentHeaderDO.class, "SELECT * FROM tblPaymentHeader WHERE" + TODAY + "ORDER BY PaymentDate");
	}

	/** Total of today's receipts. */
	public double getTotAmnt() {
		return dbl("SELECT SUM(Amount) FROM tblPaymentHeader WHERE" + TODAY);
	}

	/** Cash collected today. */
	public double getTotalCashPaid() {
		return dbl("SELECT SUM(PD.Amount) FROM tblPaymentDetail PD INNER JOIN tblPaymentHeader PH ON PH.ReceiptId = PD.ReceiptNo "
				+ "WHERE PD.PaymentTypeCode = 'CASH' AND PH." + TODAY.trim());
	}

	/** The payment types used. */
	public ArrayList<String> getPaymentModeType() {
		return new ArrayList<>(strings("SELECT DISTINCT PaymentTypeCode FROM tblPaymentDetail WHERE IFNULL(PaymentTypeCode,'') != ''"));
	}

	/** Payment type (e.g. "CASH") to the latest receipt paid with it (strId receipt, strName app id). */
	public HashMap<String, NameIDDo> getReceiptByPaymentModeNos(List<String> paymentModes) {
		HashMap<String, NameIDDo> hashMap = new HashMap<>();
		for (String paymentMode : paymentModes) {
			NameIDDo nameIDDo = one(NameIDDo.class, "SELECT PH.ReceiptId AS strId, PH.appPaymentId AS strName, PH.Amount AS amount FROM tblPaymentHeader PH "
					+ "INNER JOIN tblPaymentDetail PD ON PD.ReceiptNo = PH.ReceiptId WHERE PD.PaymentTypeCode = ? ORDER BY PH.PaymentDate DESC LIMIT 1", paymentMode);
			hashMap.put(paymentMode, nameIDDo != null ? nameIDDo : new NameIDDo());
		}
		return hashMap;
	}

	/** The receipt's lines (of its payment type, when it names one) and invoices added to it. */
	public Customer_InvoiceDO getPaymentPaymentInvoice(Customer_InvoiceDO customerInvoiceDO) {
		String type = customerInvoiceDO.paymentType == null ? "" : customerInvoiceDO.paymentType;
		customerInvoiceDO.vecPaymentDetailDOs = list(PaymentDetailDO.class, "SELECT * FROM tblPaymentDetail WHERE ReceiptNo = ? AND (? = '' OR PaymentTypeCode = ?)",
				customerInvoiceDO.receiptNo, type, type);
		customerInvoiceDO.vecPaymentInvoices = list(PaymentInvoiceDO.class, "SELECT * FROM tblPaymentInvoice WHERE ReceiptId = ?", customerInvoiceDO.receiptNo);
		return customerInvoiceDO;
	}
}
