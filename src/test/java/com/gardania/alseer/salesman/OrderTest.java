package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A van sales order: the van salesman logs in, enters a quantity on SalesManRecommendedOrder, previews it
 * (SalesmanOrderPreviewUpdated), confirms it, and OrderSummary lists it. The order screen is opened with the
 * extras of the visit menu's sales order (CheckInOptionActivityNew.navigateToSalesOrder): that menu item
 * needs the store check done first, and check-in needs GPS.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	private Host host;
	private Activity home;
	private JourneyPlanDO customer;

	/** Logs in as the van salesman through the launcher; the home screen once the download is over. */
	/** Logs in as the van salesman through the launcher; the home screen once the download is over. */
	static Activity loginVanSalesman(Host host) throws Exception {
		SyncDataTest.logIn(host, "van1", "van123");
		return host.next();
	}

	@Before
	public void logIn() throws Exception {
		host = new Host(0);
		home = loginVanSalesman(host);
		customer = new CustomerDetailsDA().getCustometBySiteId("C001");
	}

	@After
	public void stop() {
		host.stop();
	}

	private SalesManRecommendedOrder openOrder() throws Exception {
		Intent intent = new Intent(home, SalesManRecommendedOrder.class).putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				.putExtra("mallsDetails", customer).putExtra("from", "checkin").putExtra("isSTCInvoiceSelected", false)
				.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER()).putExtra("ORDER_PAYMENT_MODE", 2);
		SalesManRecommendedOrder order = (SalesManRecommendedOrder) host.open(intent);
		assertTrue(host.pump(() -> order.findViewById(R.id.evqty) != null));
		assertTrue(Host.texts(order.getWindow().getDecorView()).contains(order.getString(R.string.Sales_Order)));
		return order;
	}

	@Test
	public void orderIsPreviewedSavedAndListed() throws Exception {
		SalesManRecommendedOrder order = openOrder();
		EditText quantity = (EditText) order.findViewById(R.id.evqty); // the first line: I001, 5.50 a piece, 120 in the van
		quantity.requestFocus();
		quantity.setText("3");
		assertTrue(host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("16.50")));
		order.findViewById(R.id.btnSubmit).performClick();
		host.pump(() -> shadowOf(order).peekNextStartedActivity() != null);

		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		assertTrue(Host.texts(preview.getWindow().getDecorView()).contains("3.00 X 5.50 = 16.5"));
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.rows("orders").isEmpty()));

		Map<String, String> posted = host.server.store.rows("orders").get(0);
		assertEquals("C001", posted.get("ClientCode"));
		TrxHeaderDO saved = new CommonDA().getAllSalesOrderToPost("1001", posted.get("TrxCode"));
		assertNotNull(saved);
		assertEquals(16.5, saved.totalAmount, 0.001);
		assertEquals(1, saved.arrTrxDetailsDOs.size());
		assertEquals("I001", saved.arrTrxDetailsDOs.get(0).itemCode);
		assertEquals(3, saved.arrTrxDetailsDOs.get(0).quantityBU, 0.001);

		Activity summary = host.open(new Intent(home, OrderSummary.class).putExtra("mallsDetails", customer).putExtra("isFromCustomer", true));
		assertTrue(host.pump(() -> Host.texts(summary.getWindow().getDecorView()).contains("16.50")));
		assertTrue(Host.texts(summary.getWindow().getDecorView()).contains("Vansales (1)"));
	}

	@Test
	public void orderWithoutQuantityIsRefused() throws Exception {
		SalesManRecommendedOrder order = openOrder();
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> order.customDialog != null && order.customDialog.isShowing()));

		assertTrue(Host.texts(order.customDialog.getWindow().getDecorView()).contains(order.getString(R.string.Please_select_atleast_one_item)));
		assertTrue(shadowOf(order).peekNextStartedActivity() == null);
	}
}
