package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.Add_new_SKU_DialogVTOV;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.UserDetailDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Van stock, load and unload requests, transfers, warehouse stock, vehicle log and their printouts. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

	private Host host;
	private BaseActivity home;

	@Before
	public void start() throws Exception {
		host = new Host(0);
		SyncDataTest.logIn(host, "van1", "van123");
		home = (BaseActivity) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Taps the home's side-menu entry and opens the screen it starts. */
	private Activity menu(MenuClass.MENUS entry) throws Exception {
		return DayJobsTest.menu(host, home, entry);
	}

	/** On a load / unload entry: picks the first items in the item picker. */
	private void pick(int items) throws Exception {
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog && ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter() != null
					&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter().getCount() > 0;
		}));
		Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < items; i++)
			picker.lvPopupList.getAdapter().getView(i, null, picker.lvPopupList).performClick();
		picker.btnAdd.performClick();
	}

	/** Sets the delivery date the picker offers (today). */
	private static void deliveryDate(BaseActivity screen) {
		screen.findViewById(R.id.btnDateselection).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** On the load request entry: picks the first items and enters the pieces of each in its units popup. */
	private void addItems(BaseActivity screen, int... pieces) throws Exception {
		pick(pieces.length);
		ListView items = (ListView) screen.findViewById(R.id.lvItems);
		for (int i = 0; i < pieces.length; i++) {
			items.getAdapter().getView(i, null, items).findViewById(R.id.et_pieces).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View quantities = popup.getContentView();
			ListView units = (ListView) quantities.findViewById(R.id.lv_promotions);
			EditText field = (EditText) units.getAdapter().getView(0, null, units).findViewById(R.id.etOrder);
			field.getOnFocusChangeListener().onFocusChange(field, true);
			field.setText("" + pieces[i]);
			quantities.findViewById(R.id.btnYesPopup).performClick();
			// the popup closes on the entry, or the screen asks about a load above the recommended one
			assertTrue(host.pump(() -> !popup.isShowing() || Host.message(screen) != null));
			if (Host.message(screen) != null)
				screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		}
		deliveryDate(screen);
	}

	/** From the menu's load request: a request of two items (2 and 5 pieces), submitted; returns its entry screen. */
	private AddNewLoadRequestMultiUOM loadRequest(LoadRequestActivityTemp requests) throws Exception {
		requests.findViewById(R.id.btnLoad).performClick();
		final AddNewLoadRequestMultiUOM screen = (AddNewLoadRequestMultiUOM) host.next();
		addItems(screen, 2, 5);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.load_request_has_been_made_successfully)));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		return screen;
	}

	/** A load request of two items made from the menu reaches the stand-in, is listed as pending and opens its detail. */
	@Test
	public void loadRequestReachesTheServerAndIsListed() throws Exception {
		final LoadRequestActivityTemp requests = (LoadRequestActivityTemp) menu(MenuClass.MENUS.LOAD_REQUEST);
		loadRequest(requests);
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		Map<String, String> sent = host.server.store.rows("movements").get(0);
		assertEquals("2", sent.get("MovementStatus"));
		List<Map<String, String>> lines = host.server.store.find("movementdetails", "MovementCode", sent.get("MovementCode"));
		assertEquals(2, lines.size());

		// back on the list, refreshed after the back office changed the van's stock: the list reloads with that stock stored,
		// and the request is on the pending page and opens its detail
		host.current = requests;
		shadowOf(requests).clearNextStartedActivities();
		host.server.store.update(host.server.store.find("vanstock", "VehicleCode", "V01").get(0), "Quantity", "77");
		requests.llBody.findViewById(R.id.btnRefresh).performClick();
		assertTrue(host.pump(() -> requests.findViewById(R.id.lv) != null && ((ListView) requests.findViewById(R.id.lv)).getAdapter() != null
				&& ((ListView) requests.findViewById(R.id.lv)).getAdapter().getCount() == 1));
		assertEquals(77, (int) new VehicleDA().getVanQty(null).get("I001"));
		ListView list = (ListView) requests.findViewById(R.id.lv);
		list.getAdapter().getView(0, null, list).performClick();
		final LoadRequestDetailsActivity detail = (LoadRequestDetailsActivity) host.next();
		assertTrue(Host.texts(detail.llBody), host.pump(() -> Host.texts(detail.llBody).contains("I00")));
	}

	/** The user's pending load request, approved on its detail with a passcode the back office issued, is approved (status 99). */
	@Test
	public void pendingLoadRequestIsApprovedWithAPasscode() throws Exception {
		loadRequest((LoadRequestActivityTemp) menu(MenuClass.MENUS.LOAD_REQUEST));
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		LoadRequestDO request = new InventoryDA().getAllRequestByType("" + AppConstants.LOAD_STOCK).get(0);
		new CommonDA().insertPasscode("5150", NameIDDo.VanStock_Transfer, "RK-1001-5", "", "1001");
		// as the supervisor's load endorsement opens it; no tap reaches it: the supervisor's login has no credential
		final LoadRequestDetailsActivity detail = (LoadRequestDetailsActivity) host.open(new Intent(home, LoadRequestDetailsActivity.class)
				.putExtra("object", request).putExtra("isFromSuperVisor", true));
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		detail.findViewById(R.id.btnApprove).performClick();
		detail.customDialog.findViewById(R.id.btnYesPopup).performClick();
		Dialog passcode = ShadowDialog.getLatestDialog();
		((EditText) passcode.findViewById(R.id.etEnterValue)).setText("5150");
		passcode.findViewById(R.id.btnOkPopup).performClick();
		assertTrue(host.pump(() -> Host.message(detail) != null));
		assertTrue(Host.message(detail), Host.message(detail).contains("Load approved successfully."));
		assertEquals("99", new InventoryDA().getAllRequestByType("" + AppConstants.LOAD_STOCK).get(0).MovementStatus);
	}

	/** The load request list, recreated by the system (a rotation), still lists the pending request. */
	@Test
	public void loadRequestListKeepsItsRequestWhenRecreated() throws Exception {
		final LoadRequestActivityTemp requests = (LoadRequestActivityTemp) menu(MenuClass.MENUS.LOAD_REQUEST);
		loadRequest(requests);
		requests.llBody.findViewById(R.id.btnRefresh).performClick();
		assertTrue(host.pump(() -> listWith(requests.findViewById(R.id.pager), 1) != null));
		Bundle saved = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(requests, saved);
		final LoadRequestActivityTemp recreated = Robolectric.buildActivity(LoadRequestActivityTemp.class, requests.getIntent()).setup(saved).get();
		assertTrue(Host.texts(recreated.llBody), host.pump(() -> listWith(recreated.findViewById(R.id.pager), 1) != null));
	}

	/** The van stock report's unload list. */
	private LoadRequestActivity unloadList() throws Exception {
		ViewStockReport stock = (ViewStockReport) menu(MenuClass.MENUS.VAN_STOCK_REPORT);
		stock.findViewById(R.id.llUnloadReq).performClick();
		host.current = stock;
		return (LoadRequestActivity) host.next();
	}

	/** From the van stock report's unload: the unload entry with 4 pieces of the van's first item. */
	private AddNewUnloadRequest unloadEntry() throws Exception {
		LoadRequestActivity unloads = unloadList();
		unloads.findViewById(R.id.btnAddUnload).performClick();
		final AddNewUnloadRequest screen = (AddNewUnloadRequest) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		screen.llBody.findViewById(R.id.btnOrdersheetAddNew).performClick();
		pick(1);
		ListView items = (ListView) screen.findViewById(R.id.lvItems);
		EditText pieces = (EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.et_pieces);
		pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
		pieces.setText("4");
		return screen;
	}

	/** An unload request of the van's stock, made from the van stock report with its delivery date set, reaches the stand-in. */
	@Test
	public void unloadRequestReachesTheServer() throws Exception {
		AddNewUnloadRequest screen = unloadEntry();
		deliveryDate(screen);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		Map<String, String> sent = host.server.store.rows("movements").get(0);
		assertEquals("" + AppConstants.UNLOAD_STOCK, sent.get("MovementType"));
		assertEquals(1, host.server.store.find("movementdetails", "MovementCode", sent.get("MovementCode")).size());
	}

	/** An unload without a delivery date is refused and nothing is stored. */
	@Test
	public void unloadWithoutDeliveryDateIsRefused() throws Exception {
		final AddNewUnloadRequest screen = unloadEntry();
		screen.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.Please_select_DeliveryDate)));
		assertEquals(0, new InventoryDA().getAllRequestByType("" + AppConstants.UNLOAD_STOCK).size());
	}

	/** A new unload from the unload list's add: its Submit with no item checked asks for one and stores nothing. */
	@Test
	public void newUnloadSubmitAsksForACheckedItem() throws Exception {
		LoadRequestActivity unloads = unloadList();
		unloads.findViewById(R.id.llAdd).performClick();
		final AddNewLoadRequestMultiUOM screen = (AddNewLoadRequestMultiUOM) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		screen.llBody.findViewById(R.id.btnOrdersheetVerify).performClick();
		assertTrue(host.pump(() -> Host.message(screen) != null));
		assertTrue(Host.message(screen), Host.message(screen).contains(screen.getString(R.string.Please_select_atleast_one_unload_request)));
		assertEquals(0, new InventoryDA().getAllRequestByType("" + AppConstants.UNLOAD_STOCK).size());
	}

	/** The daily load check, on tomorrow picked in its date picker, offers Submit for the van's items; the request is stored and the screen then shows Finish. */
	@Test
	public void dailyLoadCheckSubmitsARequestForTomorrow() throws Exception {
		final DailyLoadCheckActivity check = (DailyLoadCheckActivity) menu(MenuClass.MENUS.DAILY_LOAD_CHECK);
		assertTrue(host.pump(() -> check.vecProduct != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		// its date picker: no tap on the screen opens it
		check.showDialog(1);
		java.util.Calendar tomorrow = java.util.Calendar.getInstance();
		tomorrow.add(java.util.Calendar.DATE, 1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Button action = (Button) check.findViewById(R.id.btn);
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		assertTrue(action.getText().toString(), action.isShown() && action.getText().toString().equals(check.getString(R.string.Submit)));
		ListView rows = (ListView) check.findViewById(R.id.lvStockItems);
		((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.etTotalQt)).setText("6");
		action.performClick();
		assertTrue(host.pump(() -> Host.message(check) != null));
		assertTrue(Host.message(check), Host.message(check).contains(check.getString(R.string.Load_Request_submitted)));
		String day = CalendarUtils.getSetDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
		assertTrue(new InventoryDA().getAllRequestByTypeDailyEndorsementCount("" + AppConstants.LOAD_STOCK, day));
		check.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> action.getText().toString().equals(check.getString(R.string.finish))));
	}

	/** Warehouse stock lists the warehouse's quantities as the stand-in has them. */
	@Test
	public void warehouseStockListsTheServersQuantities() throws Exception {
		final WareHouseStockActivity screen = (WareHouseStockActivity) menu(MenuClass.MENUS.WAREHOUSE_STOCK);
		final ListView list = (ListView) screen.findViewById(R.id.lv);
		assertTrue(host.pump(() -> list.getAdapter().getCount() == 4));
		String shown = Host.texts(list.getAdapter().getView(0, null, list));
		assertTrue(shown, shown.matches("(?s).*I001.*2,?400.*"));
	}

	/** A fuel entry of the vehicle log is stored and reaches the stand-in. */
	@Test
	public void fuelEntryIsStoredAndSent() throws Exception {
		final VehicleMaintenance screen = (VehicleMaintenance) menu(MenuClass.MENUS.FUEL);
		((EditText) screen.findViewById(R.id.etOdometerRead)).setText("45210");
		((EditText) screen.findViewById(R.id.etFuelLtr)).setText("62");
		screen.findViewById(R.id.btnRegister).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("vehiclemaintenance").size() == 1));
		Map<String, String> sent = host.server.store.rows("vehiclemaintenance").get(0);
		assertEquals("1001", sent.get("UserCode"));
		assertEquals("45210", sent.get("OdometerRead"));
		assertEquals("62", sent.get("FuelLtr"));
	}

	/** The host's paired Bluetooth printer; what the printer stand-in prints goes to the returned file. */
	private static File pairPrinter() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		out.deleteOnExit();
		System.setProperty("printer.out", out.getPath());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("P6824");
		shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
		return out;
	}

	/** On the printer screen the app opened: picks the paired printer and runs until the printout is written; returns it. */
	private String print(File out) throws Exception {
		final Activity screen = host.next();
		final ListView printers = (ListView) screen.findViewById(R.id.ListView01);
		assertTrue(host.pump(() -> printers.getAdapter().getCount() == 1));
		printers.performItemClick(null, 0, 0);
		final long[] size = {-1};
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			boolean done = out.length() > 0 && out.length() == size[0];
			size[0] = out.length();
			return done;
		}));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * After the day's sales the day-end reports print in full; the sales summary gives each invoice its customer, gross, net, amount
	 * paid and due: the credit sale (16.50) unpaid, the cash sale (20.50) collected in full at the visit's Collections.
	 */
	@Test
	public void dayEndReportsArePrinted() throws Exception {
		cashSaleCollected(sell());
		File out = pairPrinter();
		ReportsActivityNew reports = (ReportsActivityNew) menu(MenuClass.MENUS.REPORTS);
		reports.findViewById(R.id.btnPrint).performClick();
		host.current = reports;
		String printed = print(out);
		for (String report : new String[] { "SALES SUMMARY", "COLLECTIONS", "ROUTE SUMMARY", "CASH RECONCILIATION REPORT", "BAD RETURNS", "GOOD RETURNS" })
			assertTrue(report + " in " + printed, printed.contains(report));
		assertTrue(printed, printed.contains("ROUTE# R01") && printed.contains("Van Salesman One"));
		// each invoice's gross, then disc, tax, net, amount paid and due: the collected cash sale paid in full, the credit sale all due
		assertTrue(printed, printed.matches("(?s).*SALES SUMMARY.*C002 +Family Grocery [^\\n]*20\\.50[^\\n]*\\n0\\.00 +0\\.00 +20\\.5 +20\\.50 +0\\.0 .*COLLECTIONS.*"));
		assertTrue(printed, printed.matches("(?s).*SALES SUMMARY.*C001 +Corner Market [^\\n]*16\\.50[^\\n]*\\n0\\.00 +0\\.00 +16\\.5 +0\\.00 +16\\.5 .*COLLECTIONS.*"));
	}

	/** On a thermal printer, each selected day-end report prints once (COUNT is how many are selected), and Reprint prints them all again. */
	@Test
	public void dayEndReportsPrintOnceAndAgainOnReprint() throws Exception {
		sell();
		File out = pairPrinter();
		new Preference(RuntimeEnvironment.getApplication()).saveStringInPreference("PrinterType", "Thermal");
		ReportsActivityNew reports = (ReportsActivityNew) menu(MenuClass.MENUS.REPORTS);
		reports.findViewById(R.id.btnPrint).performClick();
		host.current = reports;
		print(out);
		final Activity screen = host.current;
		assertEquals(6, images(out));
		screen.findViewById(R.id.btnReprint).performClick();
		assertEquals(12, images(out));
	}

	/** The images in the printer file once it has stopped growing for two seconds. */
	private int images(File out) throws Exception {
		final long[] size = {-1, System.currentTimeMillis()};
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (out.length() != size[0]) {
				size[0] = out.length();
				size[1] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - size[1] > 2000;
		}));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).split("\\[image ", -1).length - 1;
	}

	/** A transfer from another van's stock, made from the menu's van to van, reaches the stand-in. */
	@Test
	public void vanToVanTransferReachesTheServer() throws Exception {
		LoadRequestActivityOtherVan transfers = (LoadRequestActivityOtherVan) menu(MenuClass.MENUS.VAN_TO_VAN);
		transfers.llBody.findViewById(R.id.btnAdd).performClick();
		host.current = transfers;
		final AddNewLoadRequestOtherVanVTOV screen = (AddNewLoadRequestOtherVanVTOV) host.next();
		// the vans of the route: the second van salesman's
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry) != null));
		ListView vans = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		for (int i = 0; i < vans.getAdapter().getCount(); i++) {
			View row = vans.getAdapter().getView(i, null, vans);
			if (((UserDetailDO) row.getTag()).VehicleNo.equals("V02")) {
				assertTrue(Host.texts(row).contains("V02"));
				vans.performItemClick(row, i, i);
			}
		}
		// its stock, as the stand-in has it
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() instanceof Add_new_SKU_DialogVTOV
				&& ((Add_new_SKU_DialogVTOV) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter() != null
				&& ((Add_new_SKU_DialogVTOV) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter().getCount() > 0));
		Add_new_SKU_DialogVTOV picker = (Add_new_SKU_DialogVTOV) ShadowDialog.getLatestDialog();
		for (int i = 0; i < picker.lvPopupList.getAdapter().getCount(); i++) {
			View row = picker.lvPopupList.getAdapter().getView(i, null, picker.lvPopupList);
			if (Host.texts(row).contains("I001")) // the milk the other van holds 60 of
				row.performClick();
		}
		picker.btnAdd.performClick();
		ListView items = (ListView) screen.findViewById(R.id.lvItems);
		EditText pieces = (EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.etQt);
		pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
		pieces.setText("6");
		screen.llBody.findViewById(R.id.btnOrdersheetVerify).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		Map<String, String> sent = host.server.store.rows("movements").get(0);
		assertEquals("3", sent.get("MovementType"));
		assertEquals("V02", sent.get("SourceVehicleCode"));
		assertEquals("6", host.server.store.find("movementdetails", "MovementCode", sent.get("MovementCode")).get(0).get("QuantityLevel1"));
	}

	/** The van to van list, recreated by the system (a rotation), still lists the van's transfer out. */
	@Test
	public void vanToVanListKeepsItsTransferWhenRecreated() throws Exception {
		// a transfer out of the van (status 201), as the sync of the movements stores it
		LoadRequestDO transfer = new LoadRequestDO();
		transfer.MovementCode = "MOV-5001";
		transfer.MovementStatus = "201";
		transfer.UserCode = "1001";
		transfer.MovementDate = CalendarUtils.getCurrentDateTime();
		new InventoryDA().insertLoadRequest(transfer, 3);
		final LoadRequestActivityOtherVan transfers = (LoadRequestActivityOtherVan) menu(MenuClass.MENUS.VAN_TO_VAN);
		assertTrue(host.pump(() -> listWith(transfers.findViewById(R.id.pager), 1) != null));
		Bundle saved = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(transfers, saved);
		final LoadRequestActivityOtherVan recreated = Robolectric.buildActivity(LoadRequestActivityOtherVan.class, transfers.getIntent()).setup(saved).get();
		assertTrue(Host.texts(recreated.llBody), host.pump(() -> listWith(recreated.findViewById(R.id.pager), 1) != null));
	}

	/** A transfer into the van from the second van (6 milk, shipped: status 99), continued from its detail and collected with the driver's signature, records the 6 collected. */
	@Test
	public void vanToVanCollectionRecordsTheCollectedQuantity() throws Exception {
		LoadRequestDO transfer = new LoadRequestDO();
		transfer.MovementCode = "MOV-5002";
		transfer.MovementStatus = "99";
		transfer.UserCode = "1001";
		transfer.WHCode = "van2";
		transfer.SourceVehicleCode = "V02";
		transfer.DestinationVehicleCode = "V01";
		transfer.MovementDate = CalendarUtils.getCurrentDateTime();
		LoadRequestDetailDO line = new LoadRequestDetailDO();
		line.ItemCode = "I001";
		line.UOM = "PC";
		line.QuantityLevel1 = 6;
		line.QuantityBU = 6;
		transfer.vecItems.add(line);
		new InventoryDA().insertLoadRequest(transfer, 3);
		host.server.store.insert("movements", new HashMap<>(Map.of("MovementCode", "MOV-5002", "MovementType", "3", "MovementStatus", "99", "UserCode", "1001")));
		// its detail, as the van to van list's first page opens it, continues to the collection
		transfer.MovementType = "3";
		final MovementDetailVTOV detail = (MovementDetailVTOV) host.open(new Intent(home, MovementDetailVTOV.class).putExtra("load_type", 3)
				.putExtra("object", transfer).putExtra("loadStatus", 200).putExtra("isEditable", false));
		final Button proceed = (Button) detail.findViewById(R.id.btnOrdersheetVerify);
		assertTrue(host.pump(() -> proceed.getText().toString().equals("Continue")));
		proceed.performClick();
		final VerifyItemInVehicleVTOV verify = (VerifyItemInVehicleVTOV) host.next();
		assertTrue(host.pump(() -> listWith(verify.llBody, 1) != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		verify.llBody.findViewById(R.id.ivCheckAllItems).performClick();
		verify.llBody.findViewById(R.id.btnOrdersheetVerify).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnDriverCear) != null));
		Dialog signature = ShadowDialog.getLatestDialog();
		View pad = ((ViewGroup) signature.findViewById(R.id.llSignDriver)).getChildAt(((ViewGroup) signature.findViewById(R.id.llSignDriver)).getChildCount() - 1);
		pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
		signature.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done) != null));
		assertEquals(100, new InventoryDA().getPendingStatusVTOV("MOV-5002"));
		assertEquals(6, new InventoryDA().getAllItemToVerifyByLoadId("MOV-5002").get(0).ShippedQuantity);
	}

	/** The first list in the tree whose adapter holds the count of rows. */
	private static ListView listWith(View view, int count) {
		if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() == count)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = listWith(((ViewGroup) view).getChildAt(i), count);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The user's load request, approved by the warehouse (the back office sets status 101 in the stand-in), found on the request
	 * list's Approved page after a refresh, opened and continued to the verification of the stock to take into the van.
	 */
	private VerifyItemInVehicleWithVariance approvedLoadRequest() throws Exception {
		final LoadRequestActivityTemp requests = (LoadRequestActivityTemp) menu(MenuClass.MENUS.LOAD_REQUEST);
		loadRequest(requests);
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		host.server.store.update(host.server.store.rows("movements").get(0), "MovementStatus", "101");
		host.current = requests;
		shadowOf(requests).clearNextStartedActivities();
		final ViewPager pages = (ViewPager) requests.findViewById(R.id.pager);
		// the refresh lists what the database holds while the movements download; a second one shows the approval
		for (int refresh = 0; refresh < 2; refresh++) {
			requests.llBody.findViewById(R.id.btnRefresh).performClick();
			assertTrue(host.pump(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3
					&& new InventoryDA().getAllRequestByType("" + AppConstants.LOAD_STOCK).get(0).MovementStatus.equals("101")));
		}
		assertEquals(requests.getString(R.string.Approved), pages.getAdapter().getPageTitle(1).toString());
		pages.setCurrentItem(1);
		assertTrue(host.pump(() -> listWith(pages, 1) != null && Host.texts(listWith(pages, 1).getAdapter().getView(0, null, listWith(pages, 1))).contains("Processed ERP")));
		ListView approved = listWith(pages, 1);
		approved.getAdapter().getView(0, null, approved).performClick();
		final LoadRequestDetailsActivity detail = (LoadRequestDetailsActivity) host.next();
		final Button proceed = (Button) detail.findViewById(R.id.btnSubmit);
		assertTrue(host.pump(() -> proceed.getText().toString().equals("Continue")));
		proceed.performClick();
		VerifyItemInVehicleWithVariance verify = (VerifyItemInVehicleWithVariance) host.next();
		// its loader closes once it has read the request's items
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		return verify;
	}

	/** The approved load's verify-load document prints its items and quantities. */
	@Test
	public void verifyLoadDocumentIsPrinted() throws Exception {
		File out = pairPrinter();
		VerifyItemInVehicleWithVariance verify = approvedLoadRequest();
		verify.llBody.findViewById(R.id.btnPrint).performClick();
		host.current = verify;
		String printed = print(out);
		// the request's 2 and 5 pieces
		assertTrue(printed, printed.contains("LOAD STOCK REPORT") && printed.matches("(?s).*I00\\d\\s+\\S.*\\s0\\s+2\\s.*")
				&& printed.matches("(?s).*I00\\d\\s+\\S.*\\s0\\s+5\\s.*"));
	}

	/** The approved load, checked and handed over with the logistics user's and the salesman's sign-in, is shipped and lands in the van. */
	@Test
	public void approvedLoadIsTakenIntoTheVan() throws Exception {
		final VerifyItemInVehicleWithVariance verify = approvedLoadRequest();
		verify.llBody.findViewById(R.id.ivCheckAllItems).performClick();
		// the hand-over: the warehouse's logistics user and the salesman sign in
		handOver(verify).findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> Host.message(verify) != null && Host.message(verify).contains(verify.getString(R.string.stock_verified_in_the_van_as_per_the_order))));
		Map<String, String> shipped = host.server.store.rows("movements").get(0);
		assertEquals("99", shipped.get("MovementStatus"));
		// 2 and 5 pieces on top of the van's 264
		double pieces = 0;
		for (Map<String, String> stock : host.server.store.find("vanstock", "VehicleCode", "V01"))
			pieces += Double.parseDouble(stock.get("Quantity"));
		assertEquals(271, pieces, 0.001);
		// the ERP then reports the load received; a sync of the movements alone (the returns list's refresh) leaves the van's
		// stock as the hand-over made it: 271 pieces
		host.server.store.update(shipped, "MovementStatus", "100");
		final int received = Integer.parseInt(shipped.get("_v"));
		final ReturnOrderListActivity returns = (ReturnOrderListActivity) menu(MenuClass.MENUS.RETURNS_COLLECTION);
		returns.llBody.findViewById(R.id.btnRefresh).performClick();
		// the movements' sync stamp reaches the report's version once the report is taken in
		assertTrue(host.pump(() -> {
			SynLogDO log = new SynLogDA().getSynchLog("GetAppActiveStatus");
			return log != null && StringUtils.getInt(log.UPMT) >= received;
		}));
		int local = 0;
		for (int quantity : new VehicleDA().getVanQty(null).values())
			local += quantity;
		assertEquals(271, local);
	}

	/** The van stock report lists the van's stock and prints it. */
	@Test
	public void vanStockIsPrinted() throws Exception {
		File out = pairPrinter();
		final ViewStockReport stock = (ViewStockReport) menu(MenuClass.MENUS.VAN_STOCK_REPORT);
		assertTrue(host.pump(() -> stock.vecProduct != null && stock.vecProduct.size() == 3));
		stock.llBody.findViewById(R.id.btnPrintInventoryLoad).performClick();
		host.current = stock;
		String printed = print(out);
		// 120, 96 and 48 pieces: 10, 8 and 4 cases of 12
		assertTrue(printed, printed.matches("(?s).*I001\\s+Fresh Milk 1L\\s+10\\s+0 .*") && printed.matches("(?s).*I003\\s+Orange Juice 1L\\s+4\\s+0 .*"));
	}

	/** The side menu's Van stock shows, on its Refresh, the van stock that the back office changed. */
	@Test
	public void vanStockRefreshShowsTheBackOfficesChange() throws Exception {
		final ViewStockInVehicle stock = (ViewStockInVehicle) menu(MenuClass.MENUS.VAN_STOCK);
		final View total = stock.findViewById(R.id.tvTotalVanQty);
		assertTrue(host.pump(() -> Host.texts(total).equals("264\n")));
		// the back office takes the van's milk from 120 down to 30 pieces
		host.server.store.update(host.server.store.find("vanstock", "ItemCode", "I001").get(0), "Quantity", "30");
		stock.llBody.findViewById(R.id.btn).performClick();
		assertTrue(Host.texts(total), host.pump(() -> Host.texts(total).equals("174\n")));
		// milk's row: 2 cases of 12 and 6 pieces
		ListView rows = (ListView) stock.findViewById(R.id.lvStockItems);
		String milk = Host.texts(rows.getAdapter().getView(0, null, rows));
		assertTrue(milk, milk.startsWith("I001\n") && milk.contains("\n2\n[Pieces: 6]"));
		// the back office loads 10 of a new item that the device's item masters do not have yet, so no unit factor either:
		// the van stock report lists it
		Map<String, String> item = new HashMap<>();
		item.put("VehicleCode", "V01");
		item.put("ItemCode", "I005");
		item.put("Quantity", "10");
		item.put("UOM", "PC");
		host.server.store.insert("vanstock", item);
		stock.llBody.findViewById(R.id.btn).performClick();
		assertTrue(Host.texts(total), host.pump(() -> Host.texts(total).equals("184\n")));
		final ViewStockReport report = (ViewStockReport) menu(MenuClass.MENUS.VAN_STOCK_REPORT);
		final ListView lines = (ListView) report.findViewById(R.id.lvStockItems);
		assertTrue(host.pump(() -> lines.getAdapter().getCount() == 4));
		String texts = "";
		for (int i = 0; i < lines.getAdapter().getCount(); i++)
			texts += Host.texts(lines.getAdapter().getView(i, null, lines));
		assertTrue(texts, texts.contains("I005\n"));
	}

	/** The load requests' Finish unload opens the van stock, whose category picker leaves the chosen category's items only. */
	@Test
	public void vanStockCategoryPickerShowsTheCategorysItems() throws Exception {
		final LoadRequestActivityTemp requests = (LoadRequestActivityTemp) menu(MenuClass.MENUS.LOAD_REQUEST);
		// its check of today's gatepasses is over once it has set the survey button
		assertTrue(host.pump(() -> !requests.findViewById(R.id.btnSurvey).isShown()));
		requests.findViewById(R.id.btnFinishUnload).performClick();
		final ViewStockInVehicleNew stock = (ViewStockInVehicleNew) host.next();
		final ListView rows = (ListView) stock.findViewById(R.id.lvStockItems);
		assertTrue(host.pump(() -> rows.getAdapter().getCount() == 3));
		stock.findViewById(R.id.tvCategory).performClick();
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		for (int i = 0; i < categories.getAdapter().getCount(); i++)
			if (Host.texts(categories.getAdapter().getView(i, null, categories)).startsWith("Juice\n"))
				categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, i);
		// of the van's milk, laban and orange juice, the juice
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(Host.texts(rows.getAdapter().getView(0, null, rows)).startsWith("I003\n"));
	}

	/** The day's sale from the launcher: 3 milk (5.50 each) at the credit customer Corner Market, checked out, back at the home; returns the plan. */
	private BaseActivity sell() throws Exception {
		DayJobsTest day = new DayJobsTest();
		day.host = host;
		day.startDay(home);
		return checkOut(day, order(day, day.plan(home), "Corner Market", "I001", "Fresh Milk", "3"));
	}

	/** The plan's customer checked in at, its store check done, the Sales order tile: each line's item (code, name) and quantity typed, confirmed; the visit menu. */
	private CheckInOptionActivityNew order(DayJobsTest day, BaseActivity plan, String customer, String... lines) throws Exception {
		CheckInOptionActivityNew visit = day.checkIn(plan, customer);
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.tap((View) Host.find(visit.getWindow().getDecorView(), "Sales order").getParent());
		assertTrue(host.pump(() -> shadowOf(visit).peekNextStartedActivity() != null));
		final SalesManRecommendedOrder order = (SalesManRecommendedOrder) host.next();
		SellingJobsTest flows = new SellingJobsTest();
		flows.host = host;
		for (int i = 0; i < lines.length; i += 3) // each item searched for by its name, its quantity typed on its row
			flows.enter(order, lines[i], lines[i + 1], lines[i + 2]);
		int sent = host.server.store.rows("orders").size();
		order.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> shadowOf(order).peekNextStartedActivity() != null));
		final SalesmanOrderPreviewUpdated preview = (SalesmanOrderPreviewUpdated) host.next();
		preview.findViewById(R.id.btnSubmit).performClick();
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("orders").size() > sent));
		host.current = visit;
		shadowOf(visit).clearNextStartedActivities(); // the invoice's print, not followed here
		return visit;
	}

	/** Checked out of the visit, back at the home; returns the plan the visit went back to. */
	private BaseActivity checkOut(DayJobsTest day, CheckInOptionActivityNew visit) throws Exception {
		MerchandisingJobsTest.tap((View) Host.find(visit.getWindow().getDecorView(), "Check out").getParent());
		day.yes(visit);
		BaseActivity plan = (BaseActivity) day.next(visit);
		host.current = home;
		return plan;
	}

	/** A sale of 2 milk and 2 laban (20.50) at the cash customer Family Grocery, its invoice paid in full in cash at the visit's Collections. */
	private void cashSaleCollected(BaseActivity plan) throws Exception {
		DayJobsTest day = new DayJobsTest();
		day.host = host;
		CheckInOptionActivityNew visit = order(day, plan, "Family Grocery", "I001", "Fresh Milk", "2", "I002", "Laban", "2");
		MerchandisingJobsTest.option(host, visit, "Collections");
		CollectionJobsTest collection = new CollectionJobsTest();
		collection.host = host;
		final ReceivePaymentActivityNew payment = collection.choose(host.next(), 1); // the customer's one open invoice: the sale's
		CollectionJobsTest.payCash(payment, "20.50");
		assertTrue(host.pump(() -> payment.isFinishing() && !host.server.store.rows("paymentinvoices").isEmpty()));
		shadowOf(visit).clearNextStartedActivities(); // the receipt's print
		checkOut(day, visit);
	}

	/** After a sale of 3 milk (5.50 each) the score card groups the day's sales by the agencies the sync brought, and its Print opens the printer. */
	@Test
	public void scoreCardShowsTheDaysSalesByAgency() throws Exception {
		sell();
		final SalesmanScoreCardReportActivity card = (SalesmanScoreCardReportActivity) menu(MenuClass.MENUS.SCORE_CARD);
		final ListView rows = (ListView) card.findViewById(R.id.lvStockItems);
		assertTrue(host.pump(() -> rows.getAdapter().getCount() == 1));
		String shown = Host.texts(rows.getAdapter().getView(0, null, rows)) + "|" + Host.texts(card.findViewById(R.id.tvDaySales));
		assertTrue(shown, shown.contains("Dairy") && shown.contains("16.5"));
		card.findViewById(R.id.btnPrintInventoryLoad).performClick();
		host.current = card;
		assertTrue(host.next() instanceof PrinterConnectorArabic);
	}

	/** The request list's pages: a request sent, one approved in the ERP and one received land on Pending, Approved and Shipped. */
	@Test
	public void requestsAreListedOnThePageOfTheirStatus() {
		InventoryDA requests = new InventoryDA();
		for (String[] movement : new String[][] { { "M1", "2" }, { "M2", "101" }, { "M3", "100" } }) {
			LoadRequestDO request = new LoadRequestDO();
			request.MovementCode = movement[0];
			request.MovementStatus = movement[1];
			request.MovementDate = CalendarUtils.getCurrentDateTime();
			requests.insertLoadRequest(request, AppConstants.LOAD_STOCK);
		}
		String today = CalendarUtils.getOrderPostDate();
		HashMap<Integer, ArrayList<LoadRequestDO>> pages = requests.getAllRequestByTypeDailyNew("" + AppConstants.LOAD_STOCK, false, today, today, true, false);
		assertEquals(3, pages.size());
		assertEquals("M1", pages.get(0).get(0).MovementCode);
		assertEquals("M2", pages.get(1).get(0).MovementCode);
		assertEquals("M3", pages.get(2).get(0).MovementCode);
	}

	/** The approved load's hand-over sent with no network, then again to a server that does not answer: the second failure is told as its own. */
	@Test
	public void handOverRetryTellsItsOwnFailure() throws Exception {
		final VerifyItemInVehicleWithVariance verify = approvedLoadRequest();
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		verify.llBody.findViewById(R.id.ivCheckAllItems).performClick();
		final Dialog handOver = handOver(verify);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		handOver.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> Host.message(verify) != null && Host.message(verify).contains(verify.getString(R.string.no_internet))));
		verify.customDialog.findViewById(R.id.btnYesPopup).performClick();
		shadowOf(connectivity).setActiveNetworkInfo(online);
		final Dialog retry = handOver(verify);
		host.server.stop();
		retry.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> Host.message(verify) != null && Host.message(verify).contains("timed out")));
	}

	/** On the load's verification: Verify, confirmed, and the hand-over's sign-ins of the logistics user and the salesman; returns the hand-over. */
	private Dialog handOver(final VerifyItemInVehicleWithVariance verify) throws Exception {
		verify.llBody.findViewById(R.id.btnOrdersheetVerify).performClick();
		assertTrue(host.pump(() -> Host.message(verify) != null));
		verify.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edtCustomer) != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		final Dialog handOver = ShadowDialog.getLatestDialog();
		((EditText) handOver.findViewById(R.id.edtCustomer)).setText("log1");
		((EditText) handOver.findViewById(R.id.edtCustomerPassword)).setText("log123");
		handOver.findViewById(R.id.btnLogistic).performClick();
		assertTrue(host.pump(() -> !handOver.findViewById(R.id.btnLogistic).isShown()));
		((EditText) handOver.findViewById(R.id.edtSalesman)).setText("1001");
		((EditText) handOver.findViewById(R.id.edtPassCode)).setText("van123");
		handOver.findViewById(R.id.btnSalesmanLogin).performClick();
		assertTrue(host.pump(() -> !handOver.findViewById(R.id.btnSalesmanLogin).isShown()));
		return handOver;
	}
}
