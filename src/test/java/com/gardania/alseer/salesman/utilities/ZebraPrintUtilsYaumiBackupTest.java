/*
 * Calls the text builders of ZebraPrintUtilsYaumiBackup directly and checks the strings they
 * return, with no printer connected. One test checks that a receipt amount of 12345.67 keeps all
 * its digits in both the invoice amount and the total. The other checks that building the payment
 * summary twice from the same receipts gives the same text.
 */
package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/** The text the thermal (Zebra) printer's receipt and payment summary images are drawn from. */
@RunWith(RobolectricTestRunner.class)
public class ZebraPrintUtilsYaumiBackupTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own utilities object with
	 * currency SAR.
	 */
	private final ZebraPrintUtilsYaumiBackup printUtils = new ZebraPrintUtilsYaumiBackup(RuntimeEnvironment.getApplication(), "", "SAR", 2);

	/** A cash receipt of 12345.67 prints its invoice amount and total whole. */
	@Test
	public void receiptPrintsAmountsOf10000AndMoreWhole() throws Exception {
		PaymentDetailDO detail = new PaymentDetailDO();
		detail.Amount = "12345.67";
		PaymentInvoiceDO invoice = new PaymentInvoiceDO();
		invoice.TrxCode = "INV1001";
		invoice.Amount = "12345.67";
		PaymentHeaderDO payment = new PaymentHeaderDO();
		payment.vecPaymentDetails.add(detail);
		payment.vecPaymentInvoices.add(invoice);

		// R1001 is passed in as the receipt number.
		String receipt = printUtils.printPaymentDetailInnernew(new JourneyPlanDO(), payment, "R1001", "");

		assertTrue(receipt, receipt.contains("Invoice Am : 12345.67"));
		assertTrue(receipt, receipt.contains("Total(SAR) : 12345.67"));
	}

	/** A second payment summary from the same printer screen shows only its own totals. */
	@Test
	public void secondPaymentSummaryShowsItsOwnTotals() {
		PaymentDetailDO detail = new PaymentDetailDO();
		detail.invoiceAmount = "250";
		detail.invoiceNumber = "INV1001";
		Customer_InvoiceDO receipt = new Customer_InvoiceDO();
		receipt.paymentType = "CASH";
		receipt.receiptNo = "R1001";
		receipt.siteName = "Corner Grocery";
		receipt.vecPaymentDetailDOs.add(detail);
		Vector<Customer_InvoiceDO> receipts = new Vector<>();
		receipts.add(receipt);

		String first = printUtils.getPaymentInner(receipts);
		assertTrue(first, first.contains("TOTAL CASH RECEIVED : 250"));
		// The second call must repeat the first's text, so its cash total stays 250 and does not
		// reach 500 by adding to the first call's.
		assertEquals(first, printUtils.getPaymentInner(receipts));
	}
}
