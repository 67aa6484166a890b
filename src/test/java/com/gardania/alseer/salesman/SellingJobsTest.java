package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyStartRequest;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The selling jobs (orders, returns, liquidity, sampling, promotions, price list, product info), each from the launcher through the visit menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h2400dp")
public class SellingJobsTest {

	Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * van1 at Family Grocery saves the store check, then orders 3 milk and 200 laban (the van holds 96 laban: the rest is kept as missed
	 * and the salesman told), takes the milk promotion (10% from 3 pieces) offered on submit, previews, confirms: the
	 * order reaches the stand-in with the user's route and currency, its discount and total, and the invoice is printed
	 * on the paired printer.
	 */
	@Test
	public void vanSalesOrderIsSentWithRouteAndCurrencyAndPrinted() throws Exception {
		CheckInOptionActivityNew visit = visit("van1", "van123", "Family Grocery");
		SalesManRecommendedOrder order = openOrder(visit);
		enter(order, "I001", "Fresh Milk", "3");
		enter(order, "I002", "Laban", "200");
		String warning = Host.message(order);
		assertTrue(warning, warning.contains(order.getString(R.string.van_stock_short, "I002", 96, 104)));
		order.customDialog.dismiss();
		// the submit button offers the instant promotion the sync brought (10% off milk from 3 pieces); Save applies it
		order.findViewById(R.id.btnSubmitInstant).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave) != null));
		Dialog offers = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(offers.getWindow().getDecorView()), Host.texts(offers.getWindow().getDecorView()).contains("MILK10"));
		offers.findViewById(R.id.btnPopupSave).performClick();
		assertTrue(await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		String shown = Host.texts(preview.getWindow().getDecorView());
		assertTrue(shown, shown.contains("3.00 X 5.50 = 16.5") && shown.contains("96.00 X 4.75 = 456.0") && shown.contains("472.50\nDiscount\n1.65") && shown.contains("SAR 470.85"));
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.rows("orders").isEmpty()));

		Map<String, String> posted = host.server.store.rows("orders").get(0);
		assertEquals("R01", posted.get("RouteCode"));
		assertEquals("SAR", posted.get("CurrencyCode"));
		assertEquals(472.5, Double.parseDouble(posted.get("TotalAmount")), 0.001);
		assertEquals(1.65, Double.parseDouble(posted.get("TotalDiscountAmount")), 0.001);
		assertEquals("1.65", host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).get(0).get("TotalDiscountAmount"));
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).size());
		String printed = print(preview);
		assertTrue(printed, printed.contains("14.85") && printed.contains("456.00") && printed.contains("470.85") && printed.contains("FOUR HUNDRED SEVENTY AND EIGHTY FIVE"));
	}

	/**
	 * After an order, the visit menu's Order Summary lists it; its row opens the detail, whose status screen shows
	 * the ERP status the stand-in computes. (No tap reprints it: the row's Reprint shows only for an Attribute3 of "100",
	 * which no order gets, and the detail's Print and Order status stay hidden.)
	 */
	@Test
	public void orderHistoryOpensTheOrderAndItsStatus() throws Exception {
		CheckInOptionActivityNew visit = visit("van1", "van123", "Family Grocery");
		SalesManRecommendedOrder order = openOrder(visit);
		enter(order, "I001", "Fresh Milk", "3");
		// the submit offers the milk promotion, saved as it comes chosen
		order.findViewById(R.id.btnSubmitInstant).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave).performClick();
		assertTrue(await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.rows("orders").isEmpty() && preview.isFinishing()));
		String trxCode = host.server.store.rows("orders").get(0).get("TrxCode");

		host.current = visit;
		tap(visit, "Order Summary");
		Activity summary = host.next();
		assertTrue(await(() -> find(summary.getWindow().getDecorView(), trxCode) != null));
		tap(summary, find(summary.getWindow().getDecorView(), trxCode).getText().toString());
		Activity detail = host.next();
		assertTrue(detail instanceof OrderSummaryDetail);
		// as the detail's Order status button opens it; no tap reaches it: OrderSummaryDetail hides btnOrderStaus in both its branches
		TrxHeaderDO trx = (TrxHeaderDO) detail.getIntent().getSerializableExtra("trxHeaderDO");
		Activity status = host.open(new Intent(detail, OrderStatusActivity.class).putExtra("orderNo", trx.trxCode).putExtra("docNo", trx.referenceCode));
		assertTrue(await(() -> Host.texts(status.getWindow().getDecorView()).contains("Completely processed")));
		assertTrue(Host.texts(status.getWindow().getDecorView()).contains("INV-1001"));
	}

	/**
	 * The advance (7-day) order refuses a quantity outside the item's order limits (the selling SKU's
	 * 6 to 240 pieces) and sends one within them as an advance order.
	 */
	@Test
	public void advanceOrderKeepsToTheItemsLimits() throws Exception {
		CheckInOptionActivityNew visit = visit("van1", "van123", "Family Grocery");
		// as the visit menu opens it (navigateToSalesOrder7DaysLoad); no tap reaches it: the KPI grid maps KPI_AL to it but
		// KPIDashboardDA.getAllKpi leaves KPI_AL out, and no checkout shows the "advorderdone_checkout" prompt
		SalesManRecommendedOrder7DLoadReq order = (SalesManRecommendedOrder7DLoadReq) host.open(new Intent(visit, SalesManRecommendedOrder7DLoadReq.class)
				.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()).putExtra("mallsDetails", visit.getIntent().getSerializableExtra("mallsDetails"))
				.putExtra("from", "checkin").putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER()).putExtra("ORDER_PAYMENT_MODE", 1));
		// the first row the list shows (milk or laban, both 6 to 240 pieces)
		assertTrue(Host.texts(order.getWindow().getDecorView()), await(() -> !fields(order.getWindow().getDecorView(), R.id.evCS, new java.util.ArrayList<>()).isEmpty()));
		EditText cases = fields(order.getWindow().getDecorView(), R.id.evCS, new java.util.ArrayList<>()).get(0);
		String item = ((TrxDetailsDO) cases.getTag(R.string.key_product)).itemCode;
		cases.requestFocus();
		cases.setText("3");
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(await(() -> Host.message(order) != null));
		assertTrue(Host.message(order), Host.message(order).contains(item + " (Min-6PC MAX-240PC)"));
		order.customDialog.dismiss();

		cases.setText("10");
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(order), await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(await(() -> !host.server.store.rows("orders").isEmpty()));
		Map<String, String> posted = host.server.store.rows("orders").get(0);
		assertEquals("" + TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER(), posted.get("TrxType"));
		assertEquals(item, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).get(0).get("ItemCode"));
	}

	/** The advance (7-day) order's Sample FOC lists the items Family Grocery bought before (its invoice's I001 and I003) to add as samples. */
	@Test
	public void advanceOrdersSampleFocListsTheCustomersItems() throws Exception {
		CheckInOptionActivityNew visit = visit("van1", "van123", "Family Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		// the order summary brings down the user's invoices, the customer's earlier one among them
		tap(visit, "Order Summary");
		host.next();
		JourneyPlanDO customer = (JourneyPlanDO) visit.getIntent().getSerializableExtra("mallsDetails");
		assertTrue(await(() -> new CaptureInventryDA().getReturnItems(customer, new HashMap<>()).size() == 2));
		// opened as in advanceOrderKeepsToTheItemsLimits: no tap reaches it
		SalesManRecommendedOrder7DLoadReq order = (SalesManRecommendedOrder7DLoadReq) host.open(new Intent(visit, SalesManRecommendedOrder7DLoadReq.class)
				.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()).putExtra("mallsDetails", visit.getIntent().getSerializableExtra("mallsDetails"))
				.putExtra("from", "checkin").putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER()).putExtra("ORDER_PAYMENT_MODE", 1));
		assertTrue(await(() -> !fields(order.getWindow().getDecorView(), R.id.evCS, new java.util.ArrayList<>()).isEmpty()));
		order.findViewById(R.id.btnSampleFOC).performClick();
		Add_new_SKU_Dialog samples = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		assertEquals(2, samples.lvExPopupList.getExpandableListAdapter().getGroupCount());
		String listed = Host.texts(samples.lvExPopupList.getExpandableListAdapter().getGroupView(0, false, null, samples.lvExPopupList))
				+ Host.texts(samples.lvExPopupList.getExpandableListAdapter().getGroupView(1, false, null, samples.lvExPopupList));
		assertTrue(listed, listed.contains("I001") && listed.contains("I003"));
	}

	/**
	 * During a visit the side menu's Promotions list the instant promotion the sync brought, CPS Promotions
	 * the customer's own one; Things to Focus and New Launches show the messages of their pages.
	 */
	@Test
	public void promotionsThingsToFocusAndNewLaunchesShowTheSyncedData() throws Exception {
		CheckInOptionActivityNew visit = visit("van1", "van123", "Corner Market");
		Activity promotions = menu(visit, MenuClass.MENUS.PROMOTIONS);
		assertTrue(Host.texts(promotions.getWindow().getDecorView()), await(() -> find(promotions.getWindow().getDecorView(), "10.00 %") != null));
		assertNotNull(find(promotions.getWindow().getDecorView(), "3 PC"));
		Activity cps = menu(visit, MenuClass.MENUS.CPS_PROMOTIONS);
		assertTrue(Host.texts(cps.getWindow().getDecorView()), await(() -> find(cps.getWindow().getDecorView(), "I003") != null));
		Activity focus = menu(visit, MenuClass.MENUS.THINGS_TO_FOCUS);
		assertTrue(Host.texts(focus.getWindow().getDecorView()), await(() -> find(focus.getWindow().getDecorView(), "Offer Laban 1L at every grocery") != null));
		Activity launches = menu(visit, MenuClass.MENUS.NEW_LAUNCHES);
		assertTrue(Host.texts(launches.getWindow().getDecorView()), await(() -> find(launches.getWindow().getDecorView(), "Mango Juice 1L") != null));
	}

	/** Opens the side menu of the screen and taps the entry (its shown, enabled row); returns the screen it opened. */
	Activity menu(BaseActivity screen, MenuClass.MENUS entry) throws Exception {
		MerchandisingJobsTest.tap(screen.llMenu);
		ListView menu = (ListView) screen.findViewById(R.id.lvDashBoard);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				menu.setSelection(i);
				int at = i;
				assertTrue(entry.toString(), await(() -> menu.isShown() && at >= menu.getFirstVisiblePosition() && at <= menu.getLastVisiblePosition()));
				View row = menu.getChildAt(i - menu.getFirstVisiblePosition());
				assertTrue(entry + " disabled", row.isShown() && menu.isEnabled() && menu.getAdapter().isEnabled(i));
				menu.performItemClick(row, i, i);
				host.current = screen;
				return host.next();
			}
		throw new AssertionError(entry + " is not in the menu");
	}

	static java.util.List<EditText> fields(View v, int id, java.util.List<EditText> found) {
		if (v.getId() == id && v.isShown())
			found.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				fields(((ViewGroup) v).getChildAt(i), id, found);
		return found;
	}

	/** Runs the app (its clock too: frames, delayed posts) until the condition holds, or 60 s. */
	boolean await(java.util.function.BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (host.pump(() -> true) && condition.getAsBoolean())
				return true;
		}
		return false;
	}

	/** Taps the clickable view that shows the text (a tile, a row), as a finger does (shown, enabled). */
	void tap(Activity screen, String text) throws Exception {
		assertTrue(text, await(() -> find(screen.getWindow().getDecorView(), text) != null));
		View v = find(screen.getWindow().getDecorView(), text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		host.current = screen;
		MerchandisingJobsTest.tap(v);
		assertTrue(host.pump(() -> shadowOf(screen).peekNextStartedActivity() != null));
	}

	/** The shown text view whose text contains the given one. */
	static TextView find(View v, String text) {
		return Host.find(v, shown -> shown.toString().contains(text));
	}

	/** The order screen as the visit menu opens it: the sales order asks for the store check first, then the Sales order tile. */
	SalesManRecommendedOrder openOrder(CheckInOptionActivityNew visit) throws Exception {
		MerchandisingJobsTest.storeCheck(host, visit);
		tap(visit, "Sales order");
		SalesManRecommendedOrder order = (SalesManRecommendedOrder) host.next();
		assertTrue(await(() -> order.findViewById(R.id.evqty) != null));
		return order;
	}

	/** Follows the screen to the printer screen it opens, picks the paired printer and returns what it printed. */
	private String print(Activity screen) throws Exception {
		File out = File.createTempFile("printer", ".txt");
		System.setProperty("printer.out", out.getPath());
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("P6824");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Set.of(printer)));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		host.current = screen;
		Activity connector = host.next();
		ListView devices = connector.findViewById(R.id.ListView01);
		assertTrue(host.pump(() -> devices.getAdapter().getCount() > 0));
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		// the printer screen prints a moment after it connects: run its clock until the file stops growing
		for (long end = System.currentTimeMillis() + 30000, size = -1; System.currentTimeMillis() < end && (out.length() == 0 || out.length() != size); Thread.sleep(300)) {
			size = out.length();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/** Searches the order's items for the item and types its quantity on its row. */
	void enter(Activity order, String item, String description, String quantity) throws Exception {
		((EditText) order.findViewById(R.id.edtSearch)).setText(description);
		assertTrue(Host.texts(order.getWindow().getDecorView()), await(() -> row(order, item) != null));
		EditText e = row(order, item);
		e.requestFocus();
		e.setText(quantity);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The quantity field of the item's row, when the list shows it. */
	static EditText row(Activity order, String item) {
		for (EditText e : quantities(order.getWindow().getDecorView(), new java.util.ArrayList<>()))
			if (e.getTag() instanceof TrxDetailsDO && item.equals(((TrxDetailsDO) e.getTag()).itemCode))
				return e;
		return null;
	}

	static java.util.List<EditText> quantities(View v, java.util.List<EditText> found) {
		if (v.getId() == R.id.evqty && v.isShown())
			found.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				quantities(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	/** Logs in, starts the day, opens the journey plan from the home screen and checks in at the customer: the visit menu. */
	CheckInOptionActivityNew visit(String user, String password, String customer) throws Exception {
		SyncDataTest.logIn(host, user, password);
		Activity home = host.next();
		startDay();
		host.current = home;
		assertTrue(host.pump(() -> rowOf(home.getWindow().getDecorView()) != null));
		MerchandisingJobsTest.tap(rowOf(home.getWindow().getDecorView()));
		Activity plan = host.next();
		assertTrue(await(() -> Host.sectors() != null));
		ListView sectors = Host.sectors();
		sectors.performItemClick(sectors.getAdapter().getView(0, null, sectors), 0, 0);
		View screen = plan.getWindow().getDecorView();
		// (the plan lists its customers as it reads them)
		assertTrue(await(() -> {
			ListView list = Host.customers(screen);
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
				if (Host.texts(list.getAdapter().getView(i, null, list)).startsWith(customer + "\n"))
					return true;
			return false;
		}));
		ListView customers = Host.customers(screen);
		for (int i = 0; i < customers.getAdapter().getCount(); i++)
			if (Host.texts(customers.getAdapter().getView(i, null, customers)).startsWith(customer + "\n"))
				customers.getAdapter().getView(i, null, customers).performClick();
		assertTrue(await(() -> shadowOf(plan).peekNextStartedActivity() != null));
		SalesmanCheckIn checkIn = (SalesmanCheckIn) host.next();
		assertTrue(host.pump(() -> Host.texts(checkIn.getWindow().getDecorView()).contains(customer)));
		MerchandisingJobsTest.tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(host.pump(() -> shadowOf(checkIn).peekNextStartedActivity() != null));
		CheckInOptionActivityNew visit = (CheckInOptionActivityNew) host.next();
		assertTrue(host.pump(() -> Host.texts(visit.getWindow().getDecorView()).contains(customer)));
		return visit;
	}

	/** The start of the day, as the home screen's Start Day opens it (the supervisor's approval to start away from the depot stands in). */
	private void startDay() throws Exception {
		OdometerReadingActivityNew screen = (OdometerReadingActivityNew) host.open(new Intent(RuntimeEnvironment.getApplication(),
				OdometerReadingActivityNew.class).putExtra("isStartDay", true).putExtra("isCashierSettlementChecked", false));
		String userId = new Preference(screen).getStringFromPreference(Preference.USER_ID, "");
		Map<String, String> user = host.server.store.rows("users").stream().filter(u -> u.get("UserId").equals(userId)).findFirst().get();
		host.server.store.insert("journeystartrequests", new HashMap<>(Map.of("UserCode", user.get("EmpNo"), "RouteCode", user.get("RouteCode"),
				"RequestDate", CalendarUtils.getOrderPostDate(), "RequestStatus", "" + JourneyStartRequest.get_Approved_Status())));
		screen.btnRefresh.performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		((EditText) screen.findViewById(R.id.etStartDayReading)).setText("12345");
		screen.btnFinish.performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> DayJobsTest.dayStarted(screen)));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The home screen's row of the user's vehicle (the one list row it shows). */
	private static View rowOf(View v) {
		if (v instanceof ListView && v.isShown() && ((ListView) v).getChildCount() > 0)
			return ((ListView) v).getChildAt(0);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View row = rowOf(((ViewGroup) v).getChildAt(i));
				if (row != null)
					return row;
			}
		return null;
	}
}
