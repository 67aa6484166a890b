package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Vector;

/**
 * A payment: from the visit menu (CheckInOptionActivityNew, after the check-in at Corner Market) the van salesman opens the
 * open invoices (PendingInvoices, its Collections option after a store check), chooses INV-0900 (1,250.00),
 * and enters cash on ReceivePaymentActivityNew.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private final CollectionJobsTest flows = new CollectionJobsTest();
	private Host host;
	private ReceivePaymentActivityNew payment;

	@Before
	public void openPaymentOfInvoice() throws Exception {
		flows.start();
		host = flows.host;
		// the day started, Corner Market (C001) checked in from the journey plan; its Collections option, after the store check it asks for first
		CheckInOptionActivityNew menu = flows.checkIn("Corner Market");
		MerchandisingJobsTest.storeCheck(host, menu);
		MerchandisingJobsTest.option(host, menu, "Collections");
		Activity invoices = host.next();
		// the open invoices listed and the screen done loading (its loader closed)
		assertTrue(host.pump(() -> invoices.findViewById(R.id.ivCheck) != null && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getOwnerActivity() == invoices)));
		Thread.sleep(1000); // the salesman reads the list (the screen finishes loading its settings meanwhile)
		host.pump(() -> true);
		invoices.findViewById(R.id.ivCheck).performClick();
		invoices.findViewById(R.id.tvNxt).performClick();
		payment = (ReceivePaymentActivityNew) host.next();
	}

	@After
	public void stop() {
		flows.stop();
	}

	@Test
	public void cashSettlesTheChosenInvoice() throws Exception {
		((EditText) payment.findViewById(R.id.etCashAmount)).setText("1000");
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.rows("payments").isEmpty()));

		Vector<PaymentHeaderDO> receipts = new PaymentDetailDA().getPaymentSummary();
		assertEquals(1, receipts.size());
		assertEquals("C001", receipts.get(0).CustomerCode);
		assertEquals(1000, Double.parseDouble(receipts.get(0).amount), 0.001);
		Activity invoices = host.open(new Intent(payment, PendingInvoices.class).putExtra("mallsDetails", payment.mallsDetails));
		assertTrue(host.pump(() -> Host.texts(invoices.getWindow().getDecorView()).contains("INV-0900")));
		assertTrue(("\n" + Host.texts(invoices.getWindow().getDecorView())).contains("\n250.00\n")); // was 1,250.00
	}

	@Test
	public void moreThanIsDueIsRefused() throws Exception {
		int receipts = new PaymentDetailDA().getPaymentSummary().size();
		((EditText) payment.findViewById(R.id.etCashAmount)).setText("1300");
		payment.findViewById(R.id.btnSubmit).performClick();

		assertTrue(Host.texts(payment.customDialog.getWindow().getDecorView()), Host.texts(payment.customDialog.getWindow().getDecorView()).contains(payment.getString(R.string.payment_more_than_due)));
		assertEquals(receipts, new PaymentDetailDA().getPaymentSummary().size());
	}
}
