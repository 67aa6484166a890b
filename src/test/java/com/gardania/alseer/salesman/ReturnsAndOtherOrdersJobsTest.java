package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Return order, returns collection, liquidity, sampling / quotation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h2400dp")
public class ReturnsAndOtherOrdersJobsTest {

	private SellingJobsTest flows;
	private Host host;

	@Before
	public void start() throws Exception {
		flows = new SellingJobsTest();
		flows.start();
		host = flows.host;
	}

	@After
	public void stop() throws Exception {
		// the app's uploads of this test end before its stand-in stops
		flows.await(() -> !new Preference(org.robolectric.RuntimeEnvironment.getApplication()).getbooleanFromPreference("IS_UPLOAD_RUNNING", false));
		flows.stop();
	}

	/**
	 * van5 (his customer bills in AED, not SAR) at Gulf Grocery; the visit menu's Order Summary brings down his
	 * invoices, the customer's earlier one among them. The visit menu's Return Order offers Add request for his currency;
	 * the return entry asks its type (damaged: non sellable) and takes 2 milk and 2 laban expiring in 10 days (a past date
	 * refused); previewed and confirmed, the return is saved with its damaged lines and reaches the stand-in.
	 */
	@Test
	public void returnOrderIsSavedAndSent() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van5", "van567", "Gulf Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		// the order summary brings down the user's invoices, the customer's earlier one among them
		flows.tap(visit, "Order Summary");
		host.next();
		JourneyPlanDO customer = (JourneyPlanDO) visit.getIntent().getSerializableExtra("mallsDetails");
		assertTrue(flows.await(() -> new CaptureInventryDA().getReturnItems(customer, new HashMap<>()).size() == 2));
		flows.tap(visit, "Return Order");
		ReturnOrderStatusActivity returns = (ReturnOrderStatusActivity) host.next();
		// (once it has read the customer's return rules: its loader closes)
		assertTrue(flows.await(() -> returns.findViewById(R.id.btnAddRequest).isShown()
				&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tvLoaderMessage) != null)));
		MerchandisingJobsTest.tap(returns.findViewById(R.id.btnAddRequest));
		assertTrue(flows.await(() -> shadowOf(returns).peekNextStartedActivity() != null));
		SalesmanReturnOrder order = (SalesmanReturnOrder) host.next();
		assertTrue(flows.await(() -> String.valueOf(Host.message(order)).contains(order.getString(R.string.non_sellable))));
		order.customDialog.findViewById(R.id.btnNoPopup).performClick();
		pick(order, "Shelf clearance", "Fresh Milk", "Laban");
		for (String item : new String[] { "I001", "I002" }) {
			EditText pieces = line(order, item);
			pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
			pieces.setText("2");
		}
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(order), flows.await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(preview), flows.await(() -> posted(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) != null));
		Map<String, String> posted = posted(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
		assertEquals("C051", posted.get("ClientCode"));
		assertEquals(20.5, Double.parseDouble(posted.get("TotalAmount")), 0.001);
		assertEquals("2", DayJobsTest.value("SELECT count(*) FROM tblTrxDetail WHERE TrxCode = ? AND ItemType = ? AND ExpiryDate = ?",
				posted.get("TrxCode"), TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE(), in(10)));
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).size());

		// Checked out, the storekeeper's damage audit at the end of the day lists both; signed off, it is stored and sent
		visit.onBackPressed();
		assertTrue(flows.await(() -> visit.customDialog != null && visit.customDialog.isShowing()));
		visit.customDialog.findViewById(R.id.btnYesPopup).performClick();
		host.current = visit;
		DayJobsTest day = new DayJobsTest();
		day.host = host;
		// (the check-in map's notice that the host has no Google Play services, closed)
		ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog).forEach(android.app.Dialog::cancel);
		BaseActivity plan = (BaseActivity) host.next();
		// With the day's return, the route summary's unload leaves out the 20.50 returned, which the cash reconciliation's adds
		java.io.File out = DayJobsTest.pairPrinter();
		Activity reports = flows.menu(plan, MenuClass.MENUS.REPORTS);
		reports.findViewById(R.id.btnPrint).performClick();
		host.current = reports;
		String printed = day.print(out);
		assertEquals(printed, unload(printed, "UNLOAD\\(GOOD\\+BAD RETURN\\)") - 20.5, unload(printed, "CURRENT UNLOAD:"), 0.001);
		AuditorRequestActivity requests = day.storekeeper((EndorsementActivity) flows.menu(plan, MenuClass.MENUS.END_OF_DAY));
		((View) Host.find(requests.getWindow().getDecorView(), requests.getString(R.string.audit_damage)).getParent()).performClick();
		Activity audit = day.next(requests);
		ListView rows = audit.findViewById(R.id.lvItems);
		assertTrue(flows.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
		audit.findViewById(R.id.btnOrdersheetVerify).performClick();
		AuditorVerificationActivityReturnsPreview check = (AuditorVerificationActivityReturnsPreview) day.next(audit);
		check.findViewById(R.id.btnOrdersheetVerify).performClick();
		day.signOff(check, "1050", "van567");
		String damage = "" + TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER();
		// its order is stored, lines and all, under the order number the app drew, and sent under it
		assertTrue(check.trxCode.matches("\\d+"));
		assertEquals("2", DayJobsTest.value("SELECT count(*) FROM tblTrxHeader H JOIN tblTrxDetail D ON D.TrxCode = H.TrxCode WHERE H.TrxType = ? AND H.TrxCode = ?", damage, check.trxCode));
		assertTrue(flows.await(() -> posted(TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER()) != null));
		Map<String, String> audited = posted(TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER());
		assertEquals(check.trxCode, audited.get("TrxCode"));
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", check.trxCode).size());
		// (none of the returned pieces counted in the van: all 20.50 billed to the salesman's account)
		assertEquals("S1050", audited.get("ClientCode"));
		assertEquals(20.5, Double.parseDouble(audited.get("TotalAmount")), 0.001);
	}

	/** The figure printed after the label. */
	private static double unload(String printed, String label) {
		java.util.regex.Matcher figure = java.util.regex.Pattern.compile(label + "\\s+\\+?(-?[\\d.]+)").matcher(printed);
		assertTrue(label + " in " + printed, figure.find());
		return Double.parseDouble(figure.group(1));
	}

	/** The date the given number of days from today, as the entries store it. */
	private static String in(int days) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** The visit menu's Liquidity, its Add request: liquidation lines (type, expiry in 10 days, a past date refused; scheme) of 4 milk and 4 laban, saved and sent. */
	@Test
	public void liquidityOrderIsSavedAndSent() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van1", "van123", "Family Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		flows.tap(visit, "Liquidity");
		Activity liquidity = host.next();
		MerchandisingJobsTest.tap(liquidity.findViewById(R.id.btnAddRequest));
		assertTrue(flows.await(() -> shadowOf(liquidity).peekNextStartedActivity() != null));
		SalesmanLiquidityOrder order = (SalesmanLiquidityOrder) host.next();
		pick(order, "Two for one", "Fresh Milk", "Laban");
		for (String item : new String[] { "I001", "I002" }) {
			EditText pieces = line(order, item);
			pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
			pieces.setText("4");
		}
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(order), flows.await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(preview), flows.await(() -> posted(TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()) != null));
		Map<String, String> posted = posted(TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER());
		assertEquals(41.0, Double.parseDouble(posted.get("TotalAmount")), 0.001);
		assertEquals("2", DayJobsTest.value("SELECT count(*) FROM tblTrxDetail WHERE TrxCode = ? AND ExpiryDate = ?", posted.get("TrxCode"), in(10)));
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).size());
	}

	/**
	 * The visit menu's Sampling, its Add request: milk and laban ticked in the picker, both reach the request and
	 * its preview at their prices; confirmed, the sampling request is sent with both lines, the total and the route.
	 */
	@Test
	public void samplingRequestOfTwoItemsIsPricedAndSent() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van1", "van123", "Family Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		flows.tap(visit, "Sampling");
		Activity sampling = host.next();
		MerchandisingJobsTest.tap(sampling.findViewById(R.id.btnAddRequest));
		assertTrue(flows.await(() -> shadowOf(sampling).peekNextStartedActivity() != null));
		SalesmanSamplingQuotationOrder order = (SalesmanSamplingQuotationOrder) host.next();
		assertTrue(flows.await(() -> ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvExPopupList.getExpandableListAdapter() != null));
		Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		ExpandableListAdapter a = picker.lvExPopupList.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			View row = a.getGroupView(g, false, null, picker.lvExPopupList);
			if (Host.texts(row).contains("Fresh Milk") || Host.texts(row).contains("Laban")) {
				row.performClick();
				// (the ticked item's details open under it)
				a.getChildView(g, 0, true, null, picker.lvExPopupList);
			}
		}
		picker.btnAdd.performClick();
		ExpandableListView lines = order.findViewById(R.id.expandableListView);
		assertTrue(flows.await(() -> lines.getExpandableListAdapter().getGroupCount() == 1 && lines.getExpandableListAdapter().getChildrenCount(0) == 2));
		// Add item again: both, already requested, ticked once more stay one line each
		order.findViewById(R.id.btnAddItem).performClick();
		assertTrue(flows.await(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog
				&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvExPopupList.getExpandableListAdapter() != null));
		Add_new_SKU_Dialog again = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		ExpandableListAdapter b = again.lvExPopupList.getExpandableListAdapter();
		for (int g = 0; g < b.getGroupCount(); g++) {
			View row = b.getGroupView(g, false, null, again.lvExPopupList);
			if (Host.texts(row).contains("Fresh Milk") || Host.texts(row).contains("Laban"))
				row.performClick();
		}
		again.btnAdd.performClick();
		assertTrue(flows.await(() -> !again.isShowing()));
		assertEquals(2, lines.getExpandableListAdapter().getChildrenCount(0));
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(order), flows.await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		String shown = Host.texts(preview.getWindow().getDecorView());
		assertTrue(shown, shown.contains("PC1.00 X 5.50 = 5.5") && shown.contains("PC1.00 X 4.75 = 4.75") && shown.contains("SAR 10.25"));
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(preview), flows.await(() -> posted(TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER()) != null));
		Map<String, String> posted = posted(TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER());
		assertEquals("R01", posted.get("RouteCode"));
		assertEquals(10.25, Double.parseDouble(posted.get("TotalAmount")), 0.001);
		assertEquals(2, host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode")).size());
		// both lines kept as sampling items
		assertEquals("2", DayJobsTest.value("SELECT count(*) FROM tblTrxDetail WHERE TrxCode = ? AND ItemType = ?", posted.get("TrxCode"),
				TrxDetailsDO.get_TRX_ITEM_SAMPLING()));
	}

	/**
	 * The visit menu's Damaged Order; a tap on milk's row, then laban's, opens its quantity popup: 2 of its first unit damaged
	 * and 2 replaced, a reason, the dates (made 60 days ago, expiring in 30), a photo of the damage; submitted, previewed and
	 * confirmed, the damaged order reaches the stand-in.
	 */
	@Test
	public void damagedOrderIsSavedAndSent() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van1", "van123", "Family Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		flows.tap(visit, "Damaged Order");
		DamagedSalesManRecommendedOrder order = (DamagedSalesManRecommendedOrder) host.next();
		for (String item : new String[] { "I001", "I002" }) {
			List<View> rows = new ArrayList<>();
			assertTrue(Host.texts(order.getWindow().getDecorView()), flows.await(() -> {
				ExpandableListView list = order.findViewById(R.id.expandableList);
				ExpandableListAdapter a = list == null ? null : list.getExpandableListAdapter();
				for (int g = 0; a != null && g < a.getGroupCount(); g++) {
					View r = a.getGroupView(g, false, null, list);
					if (((TrxDetailsDO) r.findViewById(R.id.evCS).getTag(R.string.key_product)).itemCode.equals(item))
						rows.add(r);
				}
				return !rows.isEmpty();
			}));
			rows.get(0).performClick();
			assertTrue(flows.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
					&& shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
			View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			ListView uoms = popup.findViewById(R.id.lv_promotions);
			View pc = uoms.getAdapter().getView(0, null, uoms);
			for (int id : new int[] { R.id.etOrder, R.id.etWastage }) {
				EditText quantity = pc.findViewById(id);
				quantity.getOnFocusChangeListener().onFocusChange(quantity, true);
				quantity.setText("2");
			}
			android.view.ViewGroup reasons = popup.findViewById(R.id.llnonsellableReasons);
			((android.view.ViewGroup) reasons.getChildAt(0)).getChildAt(0).performClick();
			// made 60 days ago, expiring in 30 days
			for (int id : new int[] { R.id.tvManifacturingDate, R.id.tvExpiryDate }) {
				popup.findViewById(id).performClick();
				java.util.Calendar day = java.util.Calendar.getInstance();
				day.add(java.util.Calendar.DATE, id == R.id.tvExpiryDate ? 30 : -60);
				DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
				date.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
				date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			assertTrue(((android.widget.TextView) popup.findViewById(R.id.tvExpiryDate)).getText().length() > 0);
			popup.findViewById(R.id.btnCaptureImages).performClick();
			CaptureDamagedItemImage capture = (CaptureDamagedItemImage) host.next();
			capture.findViewById(R.id.btnCapture).performClick();
			Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
			java.lang.reflect.Field path = CaptureDamagedItemImage.class.getSuperclass().getDeclaredField("camera_imagepath");
			path.setAccessible(true);
			android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
			try (java.io.OutputStream out = new java.io.FileOutputStream((String) path.get(capture))) {
				picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
			}
			shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
			capture.findViewById(R.id.btnDone).performClick();
			shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
			shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			popup.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(Host.message(order), flows.await(() -> !shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
		}
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(order), flows.await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.open(shadowOf(order).getNextStartedActivity());
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(preview), flows.await(() -> !host.server.store.rows("orders").isEmpty()));
		Map<String, String> posted = host.server.store.rows("orders").get(0);
		assertEquals("C002", posted.get("ClientCode"));
		List<Map<String, String>> lines = host.server.store.find("orderdetails", "TrxCode", posted.get("TrxCode"));
		// the damaged lines carry the expiry date
		assertEquals("2", DayJobsTest.value("SELECT count(*) FROM tblTrxDetail WHERE TrxCode = ? AND ExpiryDate = ?", posted.get("TrxCode"), in(30)));
		assertEquals("I001", lines.get(0).get("ItemCode"));
		assertEquals("24", lines.get(0).get("QuantityBU"));
	}

	/**
	 * van1 at Family Grocery opens the visit menu's Return Order and refreshes it: the return the back office approved
	 * (seeded) lists under Approved; its summary collects it (2 milk) and it reaches the stand-in collected. Checked out, the
	 * side menu's Returns Collection lists it; submitted with all its lines, its unload (return stock) is saved and sent.
	 */
	@Test
	public void approvedReturnIsCollectedAndUnloaded() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van1", "van123", "Family Grocery");
		MerchandisingJobsTest.storeCheck(host, visit);
		flows.tap(visit, "Return Order");
		ReturnOrderStatusActivity returns = (ReturnOrderStatusActivity) host.next();
		returns.llBody.findViewById(R.id.btnRefresh).performClick();
		flows.tap(returns, "RET-0951");
		ReturnOrderSummaryActivity summary = (ReturnOrderSummaryActivity) host.next();
		summary.findViewById(R.id.btnSubmit).performClick();
		summary.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(summary), flows.await(() -> posted(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) != null));
		assertEquals("" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED(), posted(TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()).get("TrxStatus"));

		// back on the visit menu, the salesman checks out (its back key asks)
		visit.onBackPressed();
		assertTrue(flows.await(() -> visit.customDialog != null && visit.customDialog.isShowing()));
		visit.customDialog.findViewById(R.id.btnYesPopup).performClick();
		host.current = visit;
		BaseActivity plan = (BaseActivity) host.next();
		Activity collection = flows.menu(plan, MenuClass.MENUS.RETURNS_COLLECTION);
		flows.tap(collection, "RET-0951");
		BaseActivity unload = (BaseActivity) host.next();
		// its lines come in from a worker thread; the select-all box is tapped once they show
		ListView lines = unload.findViewById(R.id.lvReturnStock);
		assertTrue(flows.await(() -> lines.getAdapter().getCount() > 0));
		// the line has no expiry date or batch: the list shows "N/A" for them, and its unload sends them empty
		assertTrue(Host.texts(lines.getAdapter().getView(0, null, lines)).contains("N/A"));
		unload.findViewById(R.id.llCheckBox).performClick();
		unload.findViewById(R.id.btnUnload).performClick();
		assertTrue(Host.message(unload), flows.await(() -> !host.server.store.find("movements", "MovementType", "" + AppConstants.UNLOAD_RETURN_STOCK).isEmpty()));
		Map<String, String> movement = host.server.store.find("movements", "MovementType", "" + AppConstants.UNLOAD_RETURN_STOCK).get(0);
		Map<String, String> line = host.server.store.find("movementdetails", "MovementCode", movement.get("MovementCode")).get(0);
		assertEquals("I001", line.get("ItemCode"));
		assertEquals("2", line.get("QuantityBU"));
		assertEquals("", line.get("ExpiryDate"));
		assertEquals("", line.get("BatchCode"));
	}

	/**
	 * From the home screen's side menu, Order Summary's download asks for the daily sales Excel of all distributors since
	 * the back office's invoice of 28 November (116.00, seeded): the stand-in computes it from the orders it holds and the
	 * app opens the document it sends.
	 */
	@Test
	public void dailySalesExcelIsComputedAndOpened() throws Exception {
		BaseActivity home = HomeJobsTest.home(host, "van1", "van123");
		BaseActivity summary = (BaseActivity) flows.menu(home, MenuClass.MENUS.ORDER_SUMMARY);
		summary.findViewById(R.id.btndownload).performClick();
		View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.rlFromNew).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2026, 10, 28);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(flows.await(() -> {
			popup.findViewById(R.id.tvDistibuter).performClick();
			return ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry) != null;
		}));
		ListView distributors = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		distributors.performItemClick(distributors.getAdapter().getView(0, null, distributors), 0, 0);
		popup.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(summary), flows.await(() -> shadowOf(summary).peekNextStartedActivity() != null));
		Intent viewer = shadowOf(summary).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		String sheet = new String(java.util.Base64.getDecoder().decode(viewer.getDataString().substring(viewer.getDataString().indexOf(',') + 1)));
		assertTrue(sheet, sheet.contains("2026-11-28,1,116.00") && sheet.contains("Total,1,116.00"));
	}

	/**
	 * van1 at Family Grocery, the store check saved, takes 3 milk on the Sales order tile (its promotion taken) and keeps
	 * the order as a draft from its preview; the visit menu's Order Summary lists the draft, its row opens the saved order,
	 * whose submit previews it and, confirmed, sends it as a sales order under the draft's number.
	 */
	@Test
	public void draftIsResumedAndSent() throws Exception {
		CheckInOptionActivityNew visit = flows.visit("van1", "van123", "Family Grocery");
		SalesManRecommendedOrder order = flows.openOrder(visit);
		flows.enter(order, "I001", "Fresh Milk", "3");
		order.findViewById(R.id.btnSubmitInstant).performClick();
		assertTrue(flows.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPopupSave).performClick();
		assertTrue(flows.await(() -> shadowOf(order).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.llBody.findViewById(R.id.btnSave).performClick();
		assertTrue(Host.message(preview), flows.await(preview::isFinishing));
		// kept on the device: not printed as an invoice
		assertNull(shadowOf(preview).peekNextStartedActivity());
		String draft = preview.trxHeaderDO.trxCode;

		shadowOf(visit).clearNextStartedActivities();
		flows.tap(visit, "Order Summary");
		Activity summary = host.next();
		flows.tap(summary, draft);
		SavedOrderSummaryDetail saved = (SavedOrderSummaryDetail) host.next();
		// (its lines show once its prices and promotions are loaded)
		assertTrue(flows.await(() -> SellingJobsTest.find(saved.getWindow().getDecorView(), "Fresh Milk") != null));
		assertTrue(saved.llBody.findViewById(R.id.btnSubmit).isShown());
		saved.llBody.findViewById(R.id.btnSubmit).performClick();
		assertTrue(Host.message(saved), flows.await(() -> shadowOf(saved).peekNextStartedActivity() != null));
		SalesmanOrderPreviewUpdated resumed = (SalesmanOrderPreviewUpdated) host.next();
		resumed.findViewById(R.id.btnSubmit).performClick();
		resumed.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(resumed), flows.await(() -> posted(TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) != null));
		Map<String, String> sent = posted(TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
		assertEquals(draft, sent.get("TrxCode"));
		assertEquals("" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(), sent.get("TrxStatus"));
		assertEquals(16.5, Double.parseDouble(sent.get("TotalAmount")), 0.001);
		assertEquals("I001", host.server.store.find("orderdetails", "TrxCode", draft).get(0).get("ItemCode"));
	}

	/** The order of the type the stand-in keeps, if any. */
	private Map<String, String> posted(int trxType) {
		return host.server.store.find("orders", "TrxType", "" + trxType).stream().findFirst().orElse(null);
	}

	/**
	 * In the entry's item picker (it opens with the screen), ticks each item's row and fills the details it asks (the
	 * liquidation type's expiry date: yesterday's is refused, the date in 10 days kept; its scheme), then taps Add.
	 */
	void pick(Activity order, String scheme, String... items) throws Exception {
		assertTrue(flows.await(() -> ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog && ShadowDialog.getLatestDialog().isShowing()
				&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvExPopupList.getExpandableListAdapter() != null));
		Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		ExpandableListView list = picker.lvExPopupList;
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			View row = a.getGroupView(g, false, null, list);
			if (java.util.Arrays.stream(items).noneMatch(Host.texts(row)::contains))
				continue;
			row.performClick();
			View details = a.getChildView(g, 0, true, null, list);
			for (int days : new int[] { -1, 10 }) {
				details.findViewById(R.id.tvExpiryDate).performClick();
				java.util.Calendar day = java.util.Calendar.getInstance();
				day.add(java.util.Calendar.DATE, days);
				((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
						day.get(java.util.Calendar.DAY_OF_MONTH));
				((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(android.os.Looper.getMainLooper()).idle();
				assertEquals(days < 0, ((android.widget.TextView) details.findViewById(R.id.tvExpiryDate)).getText().length() == 0);
				if (days < 0) // refused: the user is told
					((BaseActivity) order).customDialog.findViewById(R.id.btnYesPopup).performClick();
			}
			((EditText) details.findViewById(R.id.etRemark)).setText(scheme);
		}
		picker.btnAdd.performClick();
		flows.await(() -> true);
	}

	/** The return / liquidity entry's pieces field of the item (its group opened). */
	static EditText line(Activity order, String item) throws Exception {
		ExpandableListView list = order.findViewById(R.id.expandableListView);
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			ExpandableListAdapter a = list.getExpandableListAdapter();
			if (a != null)
				for (int g = 0; g < a.getGroupCount(); g++)
					for (int c = 0; c < a.getChildrenCount(g); c++) {
						View row = a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list);
						EditText e = row.findViewById(R.id.ev_pc);
						if (e != null && e.getTag(R.string.key_product) instanceof TrxDetailsDO && item.equals(((TrxDetailsDO) e.getTag(R.string.key_product)).itemCode))
							return e;
					}
		}
		throw new AssertionError("no line of " + item + ": " + Host.texts(order.getWindow().getDecorView()));
	}
}
