package com.gardania.alseer.salesman.utilities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** What the dot-matrix printer, reached over its Bluetooth serial link, is sent. */
@RunWith(RobolectricTestRunner.class)
public class DotPrinterUtilsNewTest {
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	/** A DotPrinterUtilsNew connected to a paired printer; what the printer receives collects in sent. */
	private DotPrinterUtilsNew connectedPrinter() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		DotPrinterUtilsNew printerUtils = new DotPrinterUtilsNew(RuntimeEnvironment.getApplication(), "SAR");
		assertTrue(printerUtils.Connect(printer));
		Field socket = DotPrinterUtilsNew.class.getDeclaredField("mmSocket");
		socket.setAccessible(true);
		InputStream printerEnd = shadowOf((BluetoothSocket) socket.get(printerUtils)).getOutputStreamSink();
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = printerEnd.read(buffer)) > 0; )
					synchronized (sent) {
						sent.write(buffer, 0, n);
					}
			} catch (java.io.IOException e) {
				// the link is closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		return printerUtils;
	}

	/** What the printer has received, once it has stopped growing. */
	private String received() throws InterruptedException {
		int size;
		do {
			synchronized (sent) {
				size = sent.size();
			}
			Thread.sleep(200);
		} while (size != sent.size());
		synchronized (sent) {
			return new String(sent.toByteArray(), StandardCharsets.US_ASCII);
		}
	}

	/** A customer's two pending invoices (1250 and 400) and a credit note (-150), as a statement prints them. */
	static ArrayList<PendingInvicesDO> pendingInvoices() {
		ArrayList<PendingInvicesDO> pending = new ArrayList<>();
		for (String[] row : new String[][] { { "INV-0900", "1250" }, { "INV-0902", "400" }, { "RET-0101", "-150" } }) {
			PendingInvicesDO invoice = new PendingInvicesDO();
			invoice.invoiceNo = row[0];
			invoice.balance = row[1];
			invoice.totalAmount = row[1];
			invoice.invoiceDate = "2026-12-01";
			pending.add(invoice);
		}
		return pending;
	}

	/** A customer statement lists each pending invoice and credit note and totals them apart. */
	@Test
	public void customerStatementListsAndTotalsThePendingInvoices() throws Exception {
		DotPrinterUtilsNew printerUtils = connectedPrinter();

		JourneyPlanDO customer = new JourneyPlanDO();
		customer.site = "C1001";
		customer.siteName = "Corner Grocery";
		printerUtils.printPendingPaymentSummary(pendingInvoices(), customer);

		String printed = received();
		assertTrue(printed, printed.contains("INV-0900") && printed.contains("INV-0902") && printed.contains("RET-0101"));
		assertTrue(printed, printed.contains("TOTAL PENDING INVOICE (SAR) : 1650.00\r\n"));
		assertTrue(printed, printed.contains("TOTAL CREDIT NOTES(SAR) : -150.00\r\n"));
	}
}
