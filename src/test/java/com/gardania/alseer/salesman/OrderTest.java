package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Map;

/**
 * A van sales order: the van salesman checks in at Corner Market, saves the store check the visit menu asks for, enters a
 * quantity on the Sales order tile's SalesManRecommendedOrder, previews it (SalesmanOrderPreviewUpdated), confirms it, and
 * the visit menu's Order Summary lists it. The presales salesman's order and the void of a
 * delivered order run from the launcher through the day's start, the journey plan and the check-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Host.DeviceNetworkStats.class, Host.DeviceNetworkStatsRecords.class })
public class OrderTest {

	private Host host;
	private SellingJobsTest flows = new SellingJobsTest();
	private CheckInOptionActivityNew visit;

	@Before
	public void start() throws Exception {
		host = new Host(0);
		flows.host = host;
	}

	@After
	public void stop() {
		host.stop();
	}

	private SalesManRecommendedOrder openOrder() throws Exception {
		visit = flows.visit("van1", "van123", "Corner Market");
		SalesManRecommendedOrder order = flows.openOrder(visit);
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

		host.current = visit;
		MerchandisingJobsTest.option(host, visit, "Order Summary");
		Activity summary = host.next();
		assertTrue(host.pump(() -> Host.texts(summary.getWindow().getDecorView()).contains("16.50")));
		assertTrue(Host.texts(summary.getWindow().getDecorView()).contains("Vansales (1)"));
	}

	/**
	 * Corner Market taxed (the back office's Attribute5 True), 2 milk at 5.50 with VAT 15 on the line: the preview's price tap
	 * sets 6.50, and the line's tax follows the new amount (13.00 at 15% = 1.95), as the total and the order value do.
	 */
	@Test
	public void changedPriceIsTaxedAtTheNewPrice() throws Exception {
		host.server.store.update(host.server.store.find("customers", "CustomerSiteId", "C001").get(0), "Attribute5", "True");
		SalesManRecommendedOrder order = openOrder();
		EditText quantity = (EditText) order.findViewById(R.id.evqty);
		// no item data carries a tax percentage (the order's item list reads none): the line is given the org's VAT 15
		((TrxDetailsDO) quantity.getTag()).taxPercentage = 15;
		quantity.requestFocus();
		quantity.setText("2");
		assertTrue(host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("11.00")));
		order.findViewById(R.id.btnSubmit).performClick();
		host.pump(() -> shadowOf(order).peekNextStartedActivity() != null);
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		assertEquals("1.65", ((TextView) preview.findViewById(R.id.tvTaxValue)).getText().toString());

		changeFirstPrice(preview, "6.50");
		assertEquals("1.95", ((TextView) preview.findViewById(R.id.tvTaxValue)).getText().toString());
		assertEquals("SAR 14.95", ((TextView) preview.findViewById(R.id.tvTotalValue)).getText().toString());
		assertEquals("14.95", preview.trxHeaderDO.OrderValue);
	}

	/** 3 milk at 5.50 with the milk promotion (10% from 3 pieces) taken: the preview's price tap sets 6.50, and the 10% follows (19.50 - 1.95). */
	@Test
	public void changedPriceKeepsThePromotionPercent() throws Exception {
		SalesManRecommendedOrder order = openOrder();
		enter(order, "I001", "Fresh Milk", "3");
		order.findViewById(R.id.btnSubmitInstant).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave).performClick();
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) next(order);
		assertEquals("1.65", ((TextView) preview.findViewById(R.id.tvDiscValue)).getText().toString());

		changeFirstPrice(preview, "6.50");
		assertEquals("1.95", ((TextView) preview.findViewById(R.id.tvDiscValue)).getText().toString());
		assertEquals("SAR 17.55", ((TextView) preview.findViewById(R.id.tvTotalValue)).getText().toString());
		assertEquals("17.55", preview.trxHeaderDO.OrderValue);
	}

	/** The preview's tap on the first line's price, with the price entered and OK. */
	private static void changeFirstPrice(SalesmanOrderPreviewUpdated preview, String price) {
		ListView lines = preview.findViewById(R.id.lvItems);
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.tvPrice).performClick();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(popup).getView()).setText(price);
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void orderWithoutQuantityIsRefused() throws Exception {
		SalesManRecommendedOrder order = openOrder();
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> order.customDialog != null && order.customDialog.isShowing()));

		assertTrue(Host.texts(order.customDialog.getWindow().getDecorView()).contains(order.getString(R.string.Please_select_atleast_one_item)));
		assertTrue(shadowOf(order).peekNextStartedActivity() == null);
	}

	/**
	 * pre1 checks in at North Bakery from the journey plan, does the store check the sales order asks for, orders 4 milk
	 * and 2 orange juice from the Sales order tile, takes the milk promotion, previews and confirms: the order reaches the
	 * stand-in with its visit's journey and visit codes, the route, the currency and its totals; checked out, the plan's
	 * Visited tab lists North Bakery.
	 */
	@Test
	public void presalesOrderReachesTheServerWithItsVisit() throws Exception {
		CheckInOptionActivityNew visit = visitNorthBakery();
		MerchandisingJobsTest.storeCheck(host, visit);
		// an instant promotion on orange juice counted in cartons, a unit the item has no conversion for: it does not qualify
		SQLiteDatabase cps = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME_CPS, null, SQLiteDatabase.OPEN_READWRITE);
		cps.execSQL("CREATE TEMP TABLE p AS SELECT * FROM tblCPSPromotionDetail WHERE Id = '1'");
		cps.execSQL("UPDATE p SET Id = '5', PromotionId = 'JUICE-CTN', ItemCode = 'I003', ItemCode_Short = 'I003', uom = 'CTN'");
		cps.execSQL("INSERT INTO tblCPSPromotionDetail SELECT * FROM p");
		cps.close();
		tap(visit, "Sales order");
		SalesManRecommendedOrder order = (SalesManRecommendedOrder) next(visit);
		enter(order, "I001", "Fresh Milk", "4");
		enter(order, "I003", "Orange", "2");
		assertTrue(host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("34.50")));
		order.findViewById(R.id.btnSubmitInstant).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave).performClick();
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) next(order);
		String shown = Host.texts(preview.getWindow().getDecorView());
		assertTrue(shown, shown.contains("34.50\nDiscount\n2.20") && shown.contains("SAR 32.30"));
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.rows("orders").isEmpty()));

		Map<String, String> posted = host.server.store.rows("orders").get(0);
		assertEquals("" + TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), posted.get("TrxType"));
		assertEquals(DayJobsTest.value("SELECT JourneyCode FROM tblCustomerVisit WHERE ClientCode = ?", "C004"), posted.get("JourneyCode"));
		assertEquals(DayJobsTest.value("SELECT VisitCode FROM tblCustomerVisit WHERE ClientCode = ?", "C004"), posted.get("VisitCode"));
		assertTrue(posted.get("JourneyCode").length() > 0 && posted.get("VisitCode").length() > 0);
		assertEquals("R02", posted.get("RouteCode"));
		assertEquals("SAR", posted.get("CurrencyCode"));
		assertEquals(34.5, Double.parseDouble(posted.get("TotalAmount")), 0.001);
		assertEquals(2.2, Double.parseDouble(posted.get("TotalDiscountAmount")), 0.001);
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).size());
		// checked out, back on the plan: North Bakery bought (a presales order), so its Visited tab lists it
		tap(visit, "Check out");
		yes(visit);
		Activity plan = next(visit);
		TabLayout tabs = plan.findViewById(R.id.tabs);
		assertTrue(host.pump(() -> Host.find(tabs, plan.getString(R.string.VISITED)) != null));
		MerchandisingJobsTest.tap((View) Host.find(tabs, plan.getString(R.string.VISITED)).getParent());
		assertTrue(host.pump(() -> row(plan, "North Bakery") != null));
	}

	/**
	 * During the visit the side menu's Order Summary lists pre1's presales order of the morning that the ERP delivered (a seed
	 * row); its detail offers Void, the user picks a reason, and the void is stored and reaches the stand-in, which keeps it.
	 */
	@Test
	public void deliveredPresalesOrderIsVoided() throws Exception {
		CheckInOptionActivityNew visit = visitNorthBakery();
		Activity summary = flows.menu(visit, MenuClass.MENUS.ORDER_SUMMARY);
		assertTrue(host.pump(() -> SellingJobsTest.find(summary.getWindow().getDecorView(), "PRE-0960") != null));
		tap(summary, "PRE-0960");
		OrderSummaryDetail detail = (OrderSummaryDetail) next(summary);
		assertTrue(host.pump(() -> detail.findViewById(R.id.btnVoid).isShown()));
		detail.findViewById(R.id.btnVoid).performClick();
		yes(detail);
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry) != null));
		ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		assertTrue(host.pump(() -> String.valueOf(Host.message(detail)).contains("Void done successfully.")));
		detail.customDialog.findViewById(R.id.btnYesPopup).performClick();

		assertEquals("" + TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), DayJobsTest.value("SELECT TrxStatus FROM tblTrxHeader WHERE TrxCode = ?", "PRE-0960"));
		Map<String, String> kept = host.server.store.find("trxheaders", "TrxCode", "PRE-0960").get(0);
		assertTrue(host.pump(() -> ("" + TrxHeaderDO.get_TRX_STATUS_VOID_ORDER()).equals(kept.get("TrxStatus"))));
		assertTrue(host.server.store.rows("orders").isEmpty());
	}

	/** Outside a customer visit (checked out, the plan's side menu) the Order Summary's delivered order offers no Void. */
	@Test
	public void deliveredOrderOffersNoVoidOutsideAVisit() throws Exception {
		CheckInOptionActivityNew visit = visitNorthBakery();
		tap(visit, "Check out");
		yes(visit);
		BaseActivity plan = (BaseActivity) next(visit);
		Activity summary = flows.menu(plan, MenuClass.MENUS.ORDER_SUMMARY);
		assertTrue(host.pump(() -> SellingJobsTest.find(summary.getWindow().getDecorView(), "PRE-0960") != null));
		tap(summary, "PRE-0960");
		OrderSummaryDetail detail = (OrderSummaryDetail) next(summary);
		assertTrue(host.pump(() -> ((ListView) detail.findViewById(R.id.lvOrderList)).getAdapter() != null));
		assertTrue(!detail.findViewById(R.id.btnVoid).isShown());
	}

	/** pre1 from the launcher: logs in, starts the day, opens the journey plan from the home's row and checks in at North Bakery; the visit menu. */
	private CheckInOptionActivityNew visitNorthBakery() throws Exception {
		SyncDataTest.logIn(host, "pre1", "pre123");
		BaseActivity home = (BaseActivity) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		tap(home, home.getString(R.string.Start_Day));
		yes(home);
		StartDayPreRequisiteActivity_new checks = (StartDayPreRequisiteActivity_new) next(home);
		tap(checks, checks.getString(R.string.mark_attendance));
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_proceed) != null));
		Dialog selfie = ShadowDialog.getLatestDialog();
		Host.takePhoto(checks, selfie.findViewById(R.id.iv_capture_image));
		Host.find(selfie.getWindow().getDecorView(), checks.getString(R.string.proceed)).performClick();
		// the odometer: the supervisor's approval of the start (a seed row), then the reading
		OdometerReadingActivityNew odometer = (OdometerReadingActivityNew) next(checks);
		odometer.btnRefresh.performClick();
		yes(odometer);
		((EditText) odometer.findViewById(R.id.etStartDayReading)).setText("12345");
		odometer.btnFinish.performClick();
		yes(odometer);
		assertTrue(host.pump(() -> DayJobsTest.dayStarted(odometer)));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// back on the home (Android resumes it): the started day offers the journey plan
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		assertTrue(host.pump(() -> home.findViewById(R.id.ivOuter) != null && home.findViewById(R.id.ivOuter).isShown()));
		MerchandisingJobsTest.tap(home.findViewById(R.id.ivOuter));
		Activity plan = next(home);
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry) != null));
		ListView sectors = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		sectors.performItemClick(sectors.getAdapter().getView(0, null, sectors), 0, 0);
		assertTrue(host.pump(() -> row(plan, "North Bakery") != null));
		row(plan, "North Bakery").performClick();
		SalesmanCheckIn checkIn = (SalesmanCheckIn) next(plan);
		assertTrue(host.pump(() -> Host.texts(checkIn.getWindow().getDecorView()).contains("North Bakery")));
		MerchandisingJobsTest.tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		CheckInOptionActivityNew visit = (CheckInOptionActivityNew) next(checkIn);
		assertTrue(host.pump(() -> Host.texts(visit.getWindow().getDecorView()).contains("North Bakery")));
		return visit;
	}

	/** The screen the given one opens next (a permission prompt is answered by the user, not a screen). */
	private Activity next(Activity from) throws Exception {
		assertTrue(host.pump(() -> {
			while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null)
				shadowOf(from).getNextStartedActivity();
			return shadowOf(from).peekNextStartedActivity() != null;
		}));
		host.current = from;
		return host.next();
	}

	/** The journey plan's row of the customer. */
	private static View row(Activity plan, String name) {
		ListView list = plan.findViewById(R.id.lvEvents);
		for (int i = 0; list != null && list.isShown() && i < list.getAdapter().getCount(); i++)
			if (Host.texts(list.getAdapter().getView(i, null, list)).startsWith(name + "\n"))
				return list.getAdapter().getView(i, null, list);
		return null;
	}

	/** Taps the shown view whose text holds the given one (or the clickable view holding it), as a finger does (shown, enabled). */
	private static void tap(Activity screen, String text) {
		View v = SellingJobsTest.find(screen.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		MerchandisingJobsTest.tap(v);
	}

	/** Searches the order's items for the item and types its quantity on its row. */
	private void enter(Activity order, String item, String description, String quantity) throws Exception {
		((EditText) order.findViewById(R.id.edtSearch)).setText(description);
		assertTrue(item, host.pump(() -> SellingJobsTest.row(order, item) != null));
		EditText e = SellingJobsTest.row(order, item);
		e.requestFocus();
		e.setText(quantity);
	}

	private void yes(BaseActivity screen) throws Exception {
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
	}

	/**
	 * The CPS promotions on Corner Market's order lines: its own (5% off Orange Juice, a seed row) shows its percent on the
	 * line's star; one the back office sent for a group of customers it is not in (10% off Laban) is not offered to it.
	 */
	@Test
	public void cpsOffersOnTheOrderLinesAreTheCustomers() throws Exception {
		visit = flows.visit("van1", "van123", "Corner Market");
		SQLiteDatabase cps = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME_CPS, null, SQLiteDatabase.OPEN_READWRITE);
		cps.execSQL("INSERT INTO tblCPSPromotionDetail (Id, PromotionType, SequenceNo, ItemCode, ItemCode_Short, CustomerCode, CustomerGroupKeyID, uom, factorValue) "
				+ "VALUES ('3', 'CPS', '1', 'I002', 'I002', '', 'KEY-ACCOUNTS', 'PC', 10)");
		cps.close();
		SalesManRecommendedOrder order = flows.openOrder(visit);
		((EditText) order.findViewById(R.id.edtSearch)).setText("Laban");
		assertTrue(host.pump(() -> SellingJobsTest.row(order, "I002") != null));
		assertTrue(!cell(SellingJobsTest.row(order, "I002"), R.id.ivStar).isShown());
		((EditText) order.findViewById(R.id.edtSearch)).setText("Orange");
		assertTrue(host.pump(() -> SellingJobsTest.row(order, "I003") != null));
		View star = cell(SellingJobsTest.row(order, "I003"), R.id.tvStarCPS);
		assertTrue(star.isShown());
		star.performClick();
		assertTrue(host.pump(() -> Host.message(order) != null));
		assertTrue(Host.message(order), Host.message(order).contains(": 5.0%"));
	}

	/** The view of the given id on the order line that holds the view. */
	private static View cell(View v, int id) {
		while (v.findViewById(id) == null)
			v = (View) v.getParent();
		return v.findViewById(id);
	}
}
