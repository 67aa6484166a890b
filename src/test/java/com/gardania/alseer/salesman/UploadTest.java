/*
 * Drives the app's order and payment screens through Robolectric against the in-process server
 * held by Host, then polls until the app's upload has posted the rows to that server's store.
 * Setup logs in as van1, so customer C001 and the items are in the database before any screen
 * opens. The confirm helper presses submit, answers Yes and waits for the screen to close; upload
 * progress is then judged by the IS_UPLOAD_RUNNING preference and the local queues of records
 * still to post. A payment names the invoice number kept in the server's order row, so the order
 * must reach the store first.
 */
package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** An order and a payment confirmed on their screens are uploaded by the app (UploadData) to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * Made anew before each test and stopped after it, so each test logs in against its own Host.
	 */
	private Host host;
	/**
	 * Reads the IS_UPLOAD_RUNNING flag that the waits below poll to tell whether an upload run is
	 * still going.
	 */
	private Preference preference;

	@Before
	public void start() throws Exception {
		host = new Host(0);
		// Login comes first because confirm and confirmOrder read customer C001 from the database
		// the sync fills.
		SyncDataTest.logIn(host, "van1", "van123");
		preference = new Preference(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Opens the screen, presses its submit button, answers Yes to its confirmation and waits till the screen has saved and closed. */
	private void confirm(Intent intent) throws Exception {
		// The screen gets the synced customer C001 under the mallsDetails extra; host.open returns
		// the started activity.
		BaseActivity screen = (BaseActivity) host.open(intent.putExtra("mallsDetails", new CustomerDetailsDA().getCustometBySiteId("C001")));
		// Only a screen that has a cash amount field gets one; 11 matches the balance the payment
		// tests give the invoice.
		if (screen.findViewById(R.id.etCashAmount) != null)
			((EditText) screen.findViewById(R.id.etCashAmount)).setText("11");
		screen.findViewById(R.id.btnSubmit).performClick();
		// The confirmation dialog can appear only after the screen's own work, so this waits for
		// it; clicking Yes earlier would hit a null customDialog.
		host.pump(() -> screen.customDialog != null && screen.customDialog.isShowing());
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// pump's result is asserted, so a screen that never closes fails here and not in a later
		// wait.
		assertTrue(host.pump(screen::isFinishing));
	}

	private void confirmOrder(String itemCode) throws Exception {
		TrxHeaderDO order = new TrxHeaderDO();
		// A fresh id keeps each confirmed order distinct in the local database.
		order.appTrxId = StringUtils.getUniqueUUID();
		order.clientCode = "C001";
		order.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
		TrxDetailsDO line = new TrxDetailsDO();
		line.itemCode = itemCode;
		line.UOM = "PC";
		// Both the level-1 quantity and the base-unit quantity are 2, so the line is 2 PC at 5.5.
		line.quantityLevel1 = line.quantityBU = 2;
		line.priceUsedLevel1 = 5.5;
		order.arrTrxDetailsDOs.add(line);
		confirm(new Intent(RuntimeEnvironment.getApplication(), SalesmanOrderPreviewUpdated.class).putExtra("trxHeaderDO", order));
	}

	/** The upload run is over and no receipt is left to send. */
	private boolean uploaded() {
		// The flag defaults to false when unset, so this is true once no run is marked as going
		// and no payment waits to be posted.
		return !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false) && new PaymentDetailDA().getPaymentsToPost().isEmpty();
	}

	@Test
	public void savedOrderAndPaymentStandInTheServersStore() throws Exception {
		confirmOrder("I001");
		// The server count alone could be reached before the app marks the order as posted, so the
		// empty local queue and the run's end are awaited too.
		assertTrue(host.pump(() -> host.server.store.rows("orders").size() == 1 && new CommonDA().getAllSalesOrdersToPost().isEmpty() && uploaded()));

		PendingInvicesDO invoice = new PendingInvicesDO();
		// The payment settles the invoice number taken from the server's order row, so it can only
		// be built after the order upload.
		invoice.invoiceNo = host.server.store.rows("orders").get(0).get("InvoiceNumber");
		invoice.balance = "11";
		ArrayList<PendingInvicesDO> invoices = new ArrayList<>();
		invoices.add(invoice);
		confirm(new Intent(RuntimeEnvironment.getApplication(), ReceivePaymentActivityNew.class).putExtra("InvoiceNumbers", invoices));
		assertTrue(host.pump(() -> host.server.store.rows("payments").size() == 1 && uploaded()));

		assertEquals("C001", host.server.store.rows("orders").get(0).get("ClientCode"));
		assertEquals("I001", host.server.store.rows("orderdetails").get(0).get("ItemCode"));
		assertEquals("C001", host.server.store.rows("payments").get(0).get("CustomerCode"));
		assertEquals(invoice.invoiceNo, host.server.store.rows("paymentinvoices").get(0).get("TrxCode"));
	}

	@Test
	public void rejectedOrderStaysToSendWithTheServersReason() throws Exception {
		confirmOrder("I999");
		assertTrue(host.pump(() -> ShadowLog.getLogsForTag("UploadTransactions").size() > 0 && uploaded()));

		// The server's reason for the unknown item I999 is what the upload logs first under
		// UploadTransactions.
		assertEquals("Item I999 is not known to the server", ShadowLog.getLogsForTag("UploadTransactions").get(0).msg);
		// The rejected order stays in the queue of orders to post, and the server keeps no order
		// row.
		assertEquals(1, new CommonDA().getAllSalesOrdersToPost().size());
		assertTrue(host.server.store.rows("orders").isEmpty());
	}

	/** Settings' Upload sends the order saved without a network; once Settings is gone, the network receiver sends the payment saved later. */
	@Test
	public void settingsUploadsWhatWasSavedOfflineThenTheNetworkReceiverSendsTheRest() throws Exception {
		BaseActivity home = (BaseActivity) host.next();
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager network = shadowOf(connectivity);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the app sees itself offline, so the order is saved but not sent;
		// online is kept so it can be restored.
		network.setActiveNetworkInfo(null);
		confirmOrder("I001");
		// Waits out any upload attempt before checking that the order is still queued.
		host.pump(() -> !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false));
		assertEquals(1, new CommonDA().getAllSalesOrdersToPost().size());
		network.setActiveNetworkInfo(online);

		home.llMenu.performClick();
		Intent settingsIntent = null;
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		// Scans the side menu for the SETTINGS entry and stops once clicking it has yielded the
		// intent Settings was started with.
		for (int i = 0; i < menu.getAdapter().getCount() && settingsIntent == null; i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == MenuClass.MENUS.SETTINGS) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				settingsIntent = shadowOf(home).getNextStartedActivity();
			}
		// Settings is built straight from the captured intent, so the test controls its lifecycle
		// and can destroy it below.
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, settingsIntent).setup();
		settings.get().findViewById(R.id.btnUploadData).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("orders").size() == 1 && new CommonDA().getAllSalesOrdersToPost().isEmpty() && uploaded()));
		// Settings is destroyed before the payment is saved, so the payment's later upload cannot
		// come from Settings.
		settings.pause().stop().destroy();

		network.setActiveNetworkInfo(null);
		PendingInvicesDO invoice = new PendingInvicesDO();
		invoice.invoiceNo = host.server.store.rows("orders").get(0).get("InvoiceNumber");
		invoice.balance = "11";
		ArrayList<PendingInvicesDO> invoices = new ArrayList<>();
		invoices.add(invoice);
		confirm(new Intent(app, ReceivePaymentActivityNew.class).putExtra("InvoiceNumbers", invoices));
		host.pump(() -> !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false));
		assertEquals(1, new PaymentDetailDA().getPaymentsToPost().size());
		network.setActiveNetworkInfo(online);
		// The network is restored before this broadcast, so the receiver finds the app online and
		// posts the queued payment.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(host.pump(() -> host.server.store.rows("payments").size() == 1 && uploaded()));
	}
}
