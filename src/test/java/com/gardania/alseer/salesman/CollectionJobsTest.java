package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.panasonic.R;
import com.norvazo.app.port.bluetooth.PrinterConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Payments by cheque and online, the multi-currency screen, the day's collection summary and its print, bank deposit, claims:
 * each from the login through the app's own screens to what is stored, sent to the stand-in and printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Host.DeviceNetworkStats.class, Host.DeviceNetworkStatsRecords.class })
public class CollectionJobsTest {

	Host host;
	private File printed;

	@Before
	public void start() throws Exception {
		host = new Host(0);
		printed = File.createTempFile("printer", ".txt");
		System.setProperty("printer.out", printed.getPath());
		// the device's paired printer
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Printer");
		shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
		// and its camera
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void chequeAndOnlinePayTwoInvoicesAndTheReceiptIsPrinted() throws Exception {
		ReceivePaymentActivityNew payment = openPayment(checkIn("Corner Market"), 2);
		View cheque = addPayment(payment, R.id.btnAddCheque, R.id.vpCheques, "CHQ-77", "1250");
		dateToday(cheque);
		addPayment(payment, R.id.btnAddOnline, R.id.vpOnline, "TRF-5", "400");
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();

		assertTrue(host.pump(() -> !host.server.store.rows("payments").isEmpty()));
		Map<String, String> receipt = host.server.store.rows("payments").get(0);
		assertEquals(1650, Double.parseDouble(receipt.get("Amount")), 0.001);
		assertEquals("SAR", receipt.get("CurrencyCode"));
		List<Map<String, String>> details = host.server.store.find("paymentdetails", "ReceiptId", receipt.get("ReceiptId"));
		assertEquals("CHEQUE|B02|CHQ-77|1250", details.get(0).get("PaymentTypeCode") + "|" + details.get(0).get("BankCode") + "|"
				+ details.get(0).get("ChequeNo") + "|" + details.get(0).get("Amount"));
		assertEquals("ONLINE|B02|400", details.get(1).get("PaymentTypeCode") + "|" + details.get(1).get("BankCode") + "|" + details.get(1).get("Amount"));
		List<Map<String, String>> invoices = host.server.store.find("paymentinvoices", "ReceiptId", receipt.get("ReceiptId"));
		assertEquals("INV-0900 1250 1|INV-0902 400 1", invoices.get(0).get("TrxCode") + " " + invoices.get(0).get("Amount") + " " + invoices.get(0).get("TrxType") + "|"
				+ invoices.get(1).get("TrxCode") + " " + invoices.get(1).get("Amount") + " " + invoices.get(1).get("TrxType"));
		print(host.next(), receipt.get("ReceiptId"));
	}

	@Test
	public void aFullyPaidInvoiceLeavesTheRemoteCollectionWhichCollectsTheOther() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		collections(visit);
		payCash(choose(host.next(), 1), "1250");
		assertTrue(host.pump(() -> !host.server.store.find("paymentinvoices", "TrxCode", "INV-0900").isEmpty()));

		host.current = visit;
		RemoteARCollection remote = (RemoteARCollection) menu(visit, MenuClass.MENUS.REMOTE_COLLECTION);
		assertTrue(host.pump(() -> frame() && lists(remote).contains("INV-0902")));
		assertTrue(lists(remote), !lists(remote).contains("INV-0900")); // paid in full: no longer open
		for (ListView list : all(remote.getWindow().getDecorView(), ListView.class).stream().map(v -> (ListView) v).toArray(ListView[]::new))
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (Host.texts(row).contains("INV-0902") && !((android.widget.CheckBox) row.findViewById(R.id.ivCheck)).isChecked())
					row.findViewById(R.id.ivCheck).performClick();
			}
		shown(remote, R.id.btnAddRequest).performClick();
		Dialog mode = ShadowDialog.getLatestDialog();
		mode.findViewById(R.id.btn_CashPayment).performClick();
		ReceivePaymentActivityNew collection = (ReceivePaymentActivityNew) host.next();
		((EditText) collection.findViewById(R.id.etCashAmount)).setText("400");
		collection.findViewById(R.id.btnSubmit).performClick();
		collection.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> !host.server.store.find("paymentinvoices", "TrxCode", "INV-0902").isEmpty()));
	}

	@Test
	public void theMultiCurrencyScreenTakesAnOnlineAmountThroughItsPopup() throws Exception {
		ReceivePaymentActivityNew payment = openPayment(presalesCheckIn(), 1);
		assertTrue(payment instanceof ReceivePaymentActivityMultiCurrency);
		View online = addPayment(payment, R.id.btnAddOnline, R.id.vpOnline, "TRF-9", null);
		online.findViewById(R.id.edtAmount).performClick();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		((EditText) all(popup.getWindow().getDecorView(), EditText.class).get(0)).setText("300");
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump(() -> true);
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();

		assertTrue(Host.message(payment) + Host.texts(payment.getWindow().getDecorView()), host.pump(() -> !host.server.store.find("paymentinvoices", "TrxCode", "INV-0903").isEmpty()));
		assertEquals(300, Double.parseDouble(host.server.store.find("paymentinvoices", "TrxCode", "INV-0903").get(0).get("Amount")), 0.001);
	}

	@Test
	public void theDaysSummaryShowsItsCashAndChequeAndItsCollectionSummaryPrintsEachPart() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		payCashAndCheque(openPayment(visit, 2));

		Activity summaryOfDay = endOfTrip(visit);
		// the day's cash and cheque
		assertTrue(host.pump(() -> "1000.00|300.00".equals(((TextView) summaryOfDay.findViewById(R.id.tvCashAmt)).getText() + "|"
				+ ((TextView) summaryOfDay.findViewById(R.id.tvCreditAmt)).getText())));
		TextView row = summaryOfDay.findViewById(R.id.tvPaymentSummary);
		assertEquals(summaryOfDay.getString(R.string.collection_summary_row), row.getText().toString());
		row.performClick();
		Activity summary = host.next();
		assertTrue(host.pump(() -> Host.texts(summary.getWindow().getDecorView()).contains("1,300.00")));
		assertTrue(host.pump(() -> summary.findViewById(R.id.btnPrint_Summarry).isShown()));
		summary.findViewById(R.id.btnPrint_Summarry).performClick();
		// the cash and the cheque part each with its own amount
		print(host.next(), "TOTAL CASH RECEIVED : 1,000.00");
		assertTrue(printed(), printed().contains("CURR-CHQS TOTAL : 300.00"));
	}

	/** The day's collection summary's Online page offers the print of the day's online payment. */
	@Test
	public void theDaysSummaryOnlinePageOffersTheOnlineSummaryPrint() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		ReceivePaymentActivityNew payment = openPayment(visit, 2);
		addPayment(payment, R.id.btnAddOnline, R.id.vpOnline, "TRF-5", "400");
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> payment.isFinishing() && !host.server.store.rows("payments").isEmpty()));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		Activity summary = collectionSummary(visit);
		TabLayout tabs = summary.findViewById(R.id.tabs);
		assertTrue(host.pump(() -> tabs.getTabCount() == 4));
		tabs.getTabAt(2).select();
		assertEquals(summary.getString(R.string.online), tabs.getTabAt(2).getText().toString());
		assertTrue(host.pump(() -> frame() && summary.findViewById(R.id.llPrint).isShown()));
		assertEquals("Print Online Summary", ((TextView) summary.findViewById(R.id.btnPrint)).getText().toString());
	}

	/** The day's collection summary, recreated by the system (a rotation), still lists the receipt. */
	@Test
	public void theCollectionSummaryKeepsItsReceiptWhenRecreated() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		payCashAndCheque(openPayment(visit, 2));

		Activity summary = collectionSummary(visit);
		String receipt = host.server.store.rows("payments").get(0).get("ReceiptId");
		assertTrue(host.pump(() -> frame() && Host.texts(summary.getWindow().getDecorView()).contains(receipt)));
		Bundle saved = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(summary, saved);
		Activity recreated = Robolectric.buildActivity(PaymentSummaryActivity.class, summary.getIntent()).setup(saved).get();
		assertTrue(Host.texts(recreated.getWindow().getDecorView()), host.pump(() -> frame() && Host.texts(recreated.getWindow().getDecorView()).contains(receipt)));
	}

	@Test
	public void theCustomersPaymentSummaryShowsItsReceiptAfterAPayment() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		collections(visit);
		payCashAndCheque(choose(host.next(), 2));

		host.current = visit;
		MerchandisingJobsTest.option(host, visit, "Payment Summary");
		CustomerPaymentSummaryActivity summary = (CustomerPaymentSummaryActivity) host.next();
		String receipt = host.server.store.rows("payments").get(0).get("ReceiptId");
		assertTrue(host.pump(() -> frame() && Host.texts(summary.getWindow().getDecorView()).contains(receipt)));
		// the receipt's total, counted once
		assertTrue(host.pump(() -> "1,300.00".equals(((TextView) summary.findViewById(R.id.tvTotalCollection)).getText().toString())));
	}

	@Test
	public void aReceiptOfTheDaysCollectionSummaryIsReprintedWithItsInvoices() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		payCashAndCheque(openPayment(visit, 2));

		Activity summary = collectionSummary(visit);
		assertTrue(host.pump(() -> ((TabLayout) summary.findViewById(R.id.tabs)).getTabCount() > 1));
		((TabLayout) summary.findViewById(R.id.tabs)).getTabAt(0).select(); // the cheque tab
		assertTrue(host.pump(() -> frame() && ids(summary.getWindow().getDecorView(), R.id.ivPrintReceipt).stream().anyMatch(View::isShown)));
		ids(summary.getWindow().getDecorView(), R.id.ivPrintReceipt).stream().filter(View::isShown).findFirst().get().performClick();
		// the printer choice is taken from the PrinterType setting (dot-matrix when none): no popup to answer
		assertTrue(host.pump(() -> shadowOf(summary).peekNextStartedActivity() != null));
		// the cheque's part of each invoice it paid, as a cheque line
		print(host.next(), "TOTAL PAYMENTS");
		assertTrue(printed(), Pattern.compile("(?m)^INV-0900 .* CHEQUE +CHQ-88 +0\\.00 +250\\.00 ").matcher(printed()).find());
		assertTrue(printed(), Pattern.compile("(?m)^INV-0902 .* CHEQUE +CHQ-88 +0\\.00 +50\\.00 ").matcher(printed()).find());
	}

	/** The customer's statement of pending invoices on the dot-matrix printer screen lists them and prints through to its totals. */
	@Test
	public void theCustomersStatementOfPendingInvoicesIsPrinted() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		// the collection screen keeps its print hidden: the printer screen as that print opens it
		Intent statement = new Intent(visit, PrinterConnector.class);
		statement.putExtra("CALLFROM", CONSTANTOBJ.PRINT_PENDING_INVOICE);
		statement.putExtra("mallsDetails", visit.getIntent().getSerializableExtra("mallsDetails"));
		print(host.open(statement), "TOTAL PENDING INVOICE");
		assertTrue(printed(), Pattern.compile("(?m)^1 +INV-0900 ").matcher(printed()).find());
	}

	@Test
	public void theDaysCashIsDepositedNumberedSentAndListed() throws Exception {
		BaseActivity home = login("van1", "van123");
		Activity summary = menu(home, MenuClass.MENUS.COLLECTION_DEPOSIT);
		for (String slip : new String[] { "SLIP-1", "SLIP-2" }) {
			host.current = summary;
			summary.findViewById(R.id.btnSubmit).performClick();
			CollectionDepositActivity deposit = (CollectionDepositActivity) host.next();
			fillDeposit(deposit, slip, "500");
			// Save tapped twice before the first save has finished: the deposit is stored and sent once
			View save = shown(deposit, R.id.btnSave);
			for (int tap = 0; tap < 2; tap++) {
				save.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
				save.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(Host.message(deposit), host.pump(() -> !host.server.store.find("collectiondeposits", "CollectionDepositeCode", slip).isEmpty()));
			assertEquals("1", DayJobsTest.value("SELECT count(*) FROM tblCollectionDeposit WHERE collectionDepositId = ?", slip));
			assertEquals(1, host.server.store.find("collectiondeposits", "CollectionDepositeCode", slip).size());
			// OK: the screen closes, back on the summary
			deposit.customDialog.findViewById(R.id.btnYesPopup).performClick();
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(summary);
		}

		Map<String, String> sent = host.server.store.find("collectiondeposits", "CollectionDepositeCode", "SLIP-1").get(0);
		assertEquals("1001800001|500|City Bank", sent.get("OrderNo") + "|" + sent.get("TotalAmount") + "|" + sent.get("BankName"));
		assertTrue(sent.get("ImagePath").length() > 0);
		// both listed (pending), each with its date
		String today = new java.text.SimpleDateFormat("dd MMM", java.util.Locale.ENGLISH).format(new java.util.Date());
		assertTrue(lists(summary), host.pump(() -> frame() && lists(summary).length() - lists(summary).replace(today, "").length() == 2 * today.length()));

		// a slip whose photo fails to upload is kept back, and goes with its photo once the upload works
		Preference preference = new Preference(RuntimeEnvironment.getApplication());
		assertTrue(host.pump(() -> !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false)));
		int failures = ShadowLog.getLogsForTag("UploadTransactions").size();
		String uploadUrl = ServiceURLs.UPLOAD_IMAGE_URL;
		ServiceURLs.UPLOAD_IMAGE_URL = "http://127.0.0.1:1/UploadImage";
		host.current = summary;
		summary.findViewById(R.id.btnSubmit).performClick();
		CollectionDepositActivity deposit = (CollectionDepositActivity) host.next();
		try {
			fillDeposit(deposit, "SLIP-3", "300");
			shown(deposit, R.id.btnSave).performClick();
			assertTrue(host.pump(() -> (ShadowLog.getLogsForTag("UploadTransactions").size() > failures
					|| !host.server.store.find("collectiondeposits", "CollectionDepositeCode", "SLIP-3").isEmpty())
					&& !preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false) && Host.message(deposit) != null));
			assertTrue(host.server.store.find("collectiondeposits", "CollectionDepositeCode", "SLIP-3").isEmpty());
		} finally {
			ServiceURLs.UPLOAD_IMAGE_URL = uploadUrl;
		}
		// OK: the screen uploads once more as it closes
		deposit.customDialog.findViewById(R.id.btnYesPopup).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(host.pump(() -> !host.server.store.find("collectiondeposits", "CollectionDepositeCode", "SLIP-3").isEmpty()));
		String slipPhoto = host.server.store.find("collectiondeposits", "CollectionDepositeCode", "SLIP-3").get(0).get("ImagePath");
		assertTrue(slipPhoto, slipPhoto.contains("CollectionDeposit"));
	}

	@Test
	public void twoClaimsAreStoredAndSent() throws Exception {
		BaseActivity home = login("van1", "van123");
		Activity list = menu(home, MenuClass.MENUS.CLAIMS);
		for (String[] claim : new String[][]{{"Parking", "25"}, {"Meals", "40"}}) {
			list.findViewById(R.id.btn_add).performClick();
			AddClaimsActivity add = (AddClaimsActivity) host.next();
			assertTrue(host.pump(() -> add.findViewById(R.id.tvType).isShown()));
			choose(add.findViewById(R.id.tvType), claim[0]); // the screen reads the claim types a moment after it opens
			((EditText) add.findViewById(R.id.etAmount)).setText(claim[1]);
			((EditText) add.findViewById(R.id.etRemark)).setText("Trip to C003");
			add.findViewById(R.id.btn_Save).performClick();
			assertTrue(host.pump(() -> host.server.store.rows("claims").size() == (claim[0].equals("Parking") ? 1 : 2)));
			host.current = list;
		}
		assertEquals("Parking 25 | Meals 40", host.server.store.rows("claims").get(0).get("ClaimType") + " "
				+ host.server.store.rows("claims").get(0).get("RequestedAmount") + " | " + host.server.store.rows("claims").get(1).get("ClaimType") + " "
				+ host.server.store.rows("claims").get(1).get("RequestedAmount"));
	}

	@Test
	public void aNewAssetIsCapturedSentAndListedAfterTheSync() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		assets(visit);
		AssetScanListActivityNew assets = (AssetScanListActivityNew) host.next();
		assertTrue(host.pump(() -> Host.texts(assets.getWindow().getDecorView()).contains("Single Door Cooler"))); // the customer's cooler
		assets.findViewById(R.id.btnAddNew).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		details.findViewById(R.id.tvAssetName).performClick();
		pick("Chest Freezer");
		choose(details.findViewById(R.id.tvBrand), "Frost");
		((EditText) details.findViewById(R.id.edtTitle)).setText("BC-2001");
		((EditText) details.findViewById(R.id.etNoOfCoolers)).setText("1");
		((EditText) details.findViewById(R.id.etTemperature)).setText("-18");
		photo(assets, details.findViewById(R.id.btnCapture));
		details.findViewById(R.id.btnSubmit).performClick();

		assertTrue(Host.message(assets), host.pump(() -> !host.server.store.find("assetlogs", "BarCode", "BC-2001").isEmpty()));
		assertEquals("Frost", host.server.store.find("assetlogs", "BarCode", "BC-2001").get(0).get("Brand"));
		assertEquals("AM02", host.server.store.find("customerassets", "BarCode", "BC-2001").get(0).get("AssetCode"));
		assertTrue(host.pump(() -> !host.server.store.rows("assetimages").isEmpty()));
		assets.findViewById(R.id.btnSync).performClick();
		ListView list = assets.findViewById(R.id.lvAssetscanList);
		assertTrue(Host.message(assets) + rows(list), host.pump(() -> list.getAdapter().getCount() == 3)); // the customer's two and the new one
	}

	@Test
	public void theCustomersAssetIsCheckedAndSent() throws Exception {
		AssetScanListActivityNew assets = openAsset("Asset Check");
		AssetCheckActivity check = (AssetCheckActivity) host.next();
		shown(check, R.id.llSubmit).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		((EditText) popup.findViewById(R.id.etBarcode)).setText("BC-1001");
		choose(popup.findViewById(R.id.tvCondition), "Good"); // the screen reads the conditions a moment after it opens
		((EditText) popup.findViewById(R.id.etQuantity)).setText("1");
		photo(check, popup.findViewById(R.id.btnCapture));
		popup.findViewById(R.id.btnSubmit).performClick();

		assertTrue(Host.message(check), host.pump(() -> !host.server.store.find("assetlogs", "AssetId", "1001").isEmpty()));
		assertEquals("BC-1001", host.server.store.find("assetlogs", "AssetId", "1001").get(0).get("BarCode"));
	}

	@Test
	public void aServiceRequestOfTheCustomersAssetIsSent() throws Exception {
		openAsset("Service Request");
		AssetServiceRequestActivity request = (AssetServiceRequestActivity) host.next();
		assertTrue(host.pump(() -> shown(request, R.id.tvServiceType) != null));
		choose(shown(request, R.id.tvServiceType), "Not cooling");
		((EditText) shown(request, R.id.edtTitle)).setText("BC-1001");
		((EditText) shown(request, R.id.etTemperature)).setText("9");
		photo(request, shown(request, R.id.btnCapture));
		shown(request, R.id.llSubmit).performClick();
		assertTrue(Host.message(request), Host.message(request).contains(request.getString(R.string.Do_you_want_to_continue)));
		request.customDialog.findViewById(R.id.btnYesPopup).performClick();

		assertTrue(Host.message(request), host.pump(() -> !host.server.store.rows("assetservicerequests").isEmpty()));
		Map<String, String> sent = host.server.store.rows("assetservicerequests").get(0);
		assertEquals("C001|AM01|BC-1001", sent.get("CustomerCode") + "|" + sent.get("AssetCode") + "|" + sent.get("Attribute13"));
	}

	@Test
	public void aSwitchOfTheCustomersCoolerIsSavedAndSent() throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		assets(visit);
		Activity assets = host.next();
		shown(assets, R.id.btnSummary).performClick();
		Activity summary = host.next();
		assertTrue(lists(summary), host.pump(() -> frame() && lists(summary).contains("Single Door Cooler")));
		View cooler = null;
		for (View v : all(summary.getWindow().getDecorView(), ListView.class))
			if (((ListView) v).getAdapter() != null && rows((ListView) v).contains("Single Door Cooler"))
				cooler = rowOf((ListView) v, "Single Door Cooler");
		cooler.performClick();
		pick("Switch Request");
		assertTrue(Host.message((BaseActivity) summary), host.pump(() -> shadowOf(summary).peekNextStartedActivity() != null));
		AssetSwitchTransferlActivity request = (AssetSwitchTransferlActivity) host.next();
		choose(shown(request, R.id.tvSwitchTo), "Chest Freezer"); // the customer's other asset
		shown(request, R.id.llSubmit).performClick();
		assertTrue(Host.message(request), Host.message(request).contains(request.getString(R.string.Do_you_want_to_continue)));
		request.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(Host.message(request), host.pump(() -> !host.server.store.find("assetservicerequests", "Attribute1", "Switch Request").isEmpty()));
		assertEquals("C001|1002", host.server.store.find("assetservicerequests", "Attribute1", "Switch Request").get(0).get("CustomerCode") + "|"
				+ host.server.store.find("assetservicerequests", "Attribute1", "Switch Request").get(0).get("Attribute2"));
	}

	@Test
	public void theReorderOfTheCustomersCoolerIsComputedAndSent() throws Exception {
		// the visit menu keeps its asset reorder tile hidden (no option opens it either): the screen as the tile would open it
		Activity visit = checkIn("Corner Market");
		AssetROActivity reorder = (AssetROActivity) host.open(new Intent(visit, AssetROActivity.class)
				.putExtra("mallsDetails", visit.getIntent().getSerializableExtra("mallsDetails")));
		ExpandableListView assets = reorder.findViewById(R.id.elvAssets);
		assertTrue(host.pump(() -> assets.getExpandableListAdapter() != null && assets.getExpandableListAdapter().getGroupCount() > 0
				&& assets.getExpandableListAdapter().getChildrenCount(0) > 0));
		// the cooler's first item, Fresh Milk 1L (10 cases a cooler): the salesman taps its field and types the pieces on the shelf
		View milk = assets.getExpandableListAdapter().getChildView(0, 0, false, null, assets);
		assertTrue(Host.texts(milk).contains("I001"));
		EditText units = milk.findViewById(R.id.cevUnits);
		units.getOnFocusChangeListener().onFocusChange(units, true);
		units.setText("24"); // 2 cases
		shown(reorder, R.id.btnSubmit).performClick();

		assertTrue(Host.message(reorder), host.pump(() -> !host.server.store.find("assetstorechecks", "ParentSKU", "I001").isEmpty()));
		Map<String, String> sent = host.server.store.find("assetstorechecks", "ParentSKU", "I001").get(0);
		assertEquals("2|8", sent.get("ShelfStock_CASE") + "|" + sent.get("RO_CASE"));
	}

	@Test
	public void eachChequeAndTransferKeepsTheNumberAndAmountTypedOnItsOwnPage() throws Exception {
		ReceivePaymentActivityNew payment = openPayment(checkIn("Corner Market"), 2);
		addPayment(payment, R.id.btnAddCheque, R.id.vpCheques, "", null);
		addPayment(payment, R.id.btnAddCheque, R.id.vpCheques, "CHQ-2", "250");
		addPayment(payment, R.id.btnAddOnline, R.id.vpOnline, "", null);
		addPayment(payment, R.id.btnAddOnline, R.id.vpOnline, "TRF-2", "300");
		// the first cheque's and the first transfer's numbers and amounts typed after their second pages were built, and each cheque dated today
		for (int pager : new int[] { R.id.vpCheques, R.id.vpOnline })
			for (View number : ids(payment.findViewById(pager), R.id.edtChequeNumber)) {
				View page = (View) number.getParent();
				if (((EditText) number).getText().length() == 0) {
					((EditText) number).setText(pager == R.id.vpCheques ? "CHQ-1" : "TRF-1");
					((EditText) page.findViewById(R.id.edtAmount)).setText(pager == R.id.vpCheques ? "500" : "600");
				}
				if (pager == R.id.vpCheques)
					dateToday(page);
			}
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();

		assertTrue(Host.message(payment), host.pump(() -> !host.server.store.rows("payments").isEmpty()));
		Map<String, Double> paid = new java.util.TreeMap<>(); // each reference's amount, over the invoices it pays
		for (Map<String, String> detail : host.server.store.find("paymentdetails", "ReceiptId", host.server.store.rows("payments").get(0).get("ReceiptId")))
			paid.merge(detail.get("ChequeNo"), Double.parseDouble(detail.get("Amount")), Double::sum);
		assertEquals("{CHQ-1=500.0, CHQ-2=250.0, TRF-1=600.0, TRF-2=300.0}", paid.toString());
	}

	// ---- the user's way there

	/** The visit menu's Collections option (after the store check it asks for first). */
	private void collections(CheckInOptionActivityNew visit) throws Exception {
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.option(host, visit, "Collections");
	}

	/** The visit menu's Capture Asset option (after the store check it asks for first). */
	private void assets(CheckInOptionActivityNew visit) throws Exception {
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.option(host, visit, "Capture Asset");
	}

	/** The visit's Capture Asset option, the customer's cooler tapped, the execution chosen. */
	private AssetScanListActivityNew openAsset(String execution) throws Exception {
		CheckInOptionActivityNew visit = checkIn("Corner Market");
		assets(visit);
		AssetScanListActivityNew assets = (AssetScanListActivityNew) host.next();
		ListView list = assets.findViewById(R.id.lvAssetscanList);
		assertTrue(host.pump(() -> rows(list).contains("Single Door Cooler")));
		rowOf(list, "Single Door Cooler").performClick();
		pick(execution);
		assertTrue(host.pump(() -> shadowOf(assets).peekNextStartedActivity() != null));
		return assets;
	}

	private BaseActivity login(String user, String password) throws Exception {
		SyncDataTest.logIn(host, user, password);
		BaseActivity home = (BaseActivity) host.next();
		host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		return home;
	}

	/** The side menu's entry of the home screen, tapped; the screen it opens. */
	private Activity menu(BaseActivity home, MenuClass.MENUS entry) throws Exception {
		MerchandisingJobsTest.tap(home.llMenu);
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		assertTrue(menu.isShown());
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				return host.next();
			}
		throw new AssertionError(entry + " is not in the menu");
	}

	/** van1's day started from the home, the customer chosen on the journey plan (the home's row of the van), checked in: the visit menu. */
	CheckInOptionActivityNew checkIn(String name) throws Exception {
		BaseActivity home = login("van1", "van123");
		MerchandisingJobsTest.startDay(host, home);
		assertTrue(host.pump(() -> Host.texts(home.getWindow().getDecorView()).contains("[1001]")));
		View row = null;
		for (View v : all(home.getWindow().getDecorView(), TextView.class))
			if (((TextView) v).getText().toString().contains("[1001]"))
				row = v;
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		MerchandisingJobsTest.tap(row);
		return checkIn(host.next(), "R01", name);
	}

	/** pre1's day started from the home, the journey plan from the home's plan tile, North Bakery checked in: the visit menu. */
	private CheckInOptionActivityNew presalesCheckIn() throws Exception {
		BaseActivity home = login("pre1", "pre123");
		MerchandisingJobsTest.startDay(host, home);
		assertTrue(host.pump(() -> home.findViewById(R.id.ivOuter) != null && home.findViewById(R.id.ivOuter).isShown()));
		MerchandisingJobsTest.tap(home.findViewById(R.id.ivOuter));
		return checkIn(host.next(), "R02", "North Bakery");
	}

	/** On the journey plan: the route picked, the customer's row, its check-in. */
	private CheckInOptionActivityNew checkIn(Activity plan, String route, String name) throws Exception {
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		pick(route);
		assertTrue(host.pump(() -> frame() && rowOf(plan, name) != null));
		MerchandisingJobsTest.tap(rowOf(plan, name));
		assertTrue(host.pump(() -> shadowOf(plan).peekNextStartedActivity() != null));
		Activity checkIn = host.next();
		assertTrue(host.pump(() -> Host.texts(checkIn.getWindow().getDecorView()).contains(name)));
		MerchandisingJobsTest.tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(host.pump(() -> shadowOf(checkIn).peekNextStartedActivity() != null));
		return (CheckInOptionActivityNew) host.next();
	}

	/** The journey plan's row of the customer, as its list shows it. */
	private static View rowOf(Activity plan, String name) {
		for (View v : ids(plan.getWindow().getDecorView(), R.id.lvEvents)) { // the Pending tab's list
			ListView list = (ListView) v;
			for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (Host.texts(row).startsWith(name + "\n"))
					return row;
			}
		}
		return null;
	}

	/** The texts of the rows of the screen's lists. */
	private static String lists(Activity screen) {
		StringBuilder sb = new StringBuilder();
		for (View v : all(screen.getWindow().getDecorView(), ListView.class))
			sb.append(rows((ListView) v));
		return sb.toString();
	}

	/** The open invoices screen: the first invoices chosen, Next. */
	ReceivePaymentActivityNew choose(Activity pending, int invoices) throws Exception {
		assertTrue(host.pump(() -> frame() && !ids(pending.getWindow().getDecorView(), R.id.ivCheck).isEmpty()));
		Thread.sleep(1000); // the salesman reads the list (the screen finishes loading its settings meanwhile)
		host.pump(() -> true);
		View row = ids(pending.getWindow().getDecorView(), R.id.ivCheck).get(0);
		while (!(row instanceof ListView))
			row = (View) row.getParent();
		ListView rows = (ListView) row;
		assertTrue(rows.getAdapter().getCount() >= invoices);
		for (int i = 0; i < invoices; i++) // the rows, scrolled to one by one
			rows.getAdapter().getView(i, null, rows).findViewById(R.id.ivCheck).performClick();
		pending.findViewById(R.id.tvNxt).performClick();
		return (ReceivePaymentActivityNew) host.next();
	}

	/** Pays the amount in cash and submits, Yes. */
	static void payCash(ReceivePaymentActivityNew payment, String amount) {
		((EditText) payment.findViewById(R.id.etCashAmount)).setText(amount);
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();
	}

	/** The visit menu's Collections option, the first invoices chosen, Next. */
	private ReceivePaymentActivityNew openPayment(CheckInOptionActivityNew visit, int invoices) throws Exception {
		collections(visit);
		return choose(host.next(), invoices);
	}

	/** Pays 1000 in cash and 300 by cheque CHQ-88 (dated today), submits and waits for the receipt to be sent. */
	private void payCashAndCheque(ReceivePaymentActivityNew payment) throws Exception {
		((EditText) payment.findViewById(R.id.etCashAmount)).setText("1000");
		View cheque = addPayment(payment, R.id.btnAddCheque, R.id.vpCheques, "CHQ-88", "300");
		dateToday(cheque);
		payment.findViewById(R.id.btnSubmit).performClick();
		payment.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// sent (by this upload or one already running) and closed, its receipt's print started, which is not followed here
		assertTrue(host.pump(() -> payment.isFinishing() && !host.server.store.rows("payments").isEmpty()));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Checked out of the visit, the plan's other two customers visited, the plan's end of trip (Yes): the day's summary. */
	private SalesmanSummaryofDay endOfTrip(CheckInOptionActivityNew visit) throws Exception {
		DayJobsTest day = new DayJobsTest();
		day.host = host;
		MerchandisingJobsTest.tap((View) Host.find(visit.getWindow().getDecorView(), "Check out").getParent());
		day.yes(visit);
		return day.endOfTrip((BaseActivity) day.next(visit), "Family Grocery", "Fresh Mart");
	}

	/** The day's summary at the end of trip, its collection summary row tapped: the day's collection summary. */
	private Activity collectionSummary(CheckInOptionActivityNew visit) throws Exception {
		endOfTrip(visit).findViewById(R.id.tvPaymentSummary).performClick();
		return host.next();
	}

	/** Adds a cheque or online payment: its reference, the first bank and the amount (typed when given). */
	private View addPayment(ReceivePaymentActivityNew payment, int add, int pager, String reference, String amount) throws Exception {
		payment.findViewById(add).performClick();
		ViewPager pages = payment.findViewById(pager);
		assertTrue(host.pump(() -> pages.getChildCount() > 0));
		View page = pages.getChildAt(pages.getChildCount() - 1);
		((EditText) page.findViewById(R.id.edtChequeNumber)).setText(reference);
		page.findViewById(R.id.edtBankName).performClick();
		pick("City Bank");
		if (amount != null)
			((EditText) page.findViewById(R.id.edtAmount)).setText(amount);
		return page;
	}

	/** Dates the cheque today (its date field, OK). */
	private void dateToday(View cheque) throws Exception {
		cheque.findViewById(R.id.edtDate).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump(() -> true);
	}

	/** The deposit screen's form: waits for the amount it fills in, then the slip, the amount, City Bank, branch Main and the slip's photo. */
	private void fillDeposit(CollectionDepositActivity deposit, String slip, String amount) throws Exception {
		// the screen first fills in the amount still to deposit, which the user then overwrites
		assertTrue(host.pump(() -> ((EditText) deposit.findViewById(R.id.ed_totalAmount)).length() > 0));
		((EditText) deposit.findViewById(R.id.ed_collectionDepositId)).setText(slip);
		((EditText) deposit.findViewById(R.id.ed_totalAmount)).setText(amount);
		deposit.findViewById(R.id.ed_bankName).performClick();
		pick("City Bank");
		((EditText) deposit.findViewById(R.id.ed_branch)).setText("Main");
		photo(deposit, deposit.findViewById(R.id.ivCompetitor));
	}

	/** Taps what opens the camera; the camera takes a picture into the file the screen named. */
	private void photo(Activity screen, View camera) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		camera.performClick();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		try (FileOutputStream picture = new FileOutputStream(capture.getStringExtra("filePath"))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
		}
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}

	/** Taps the field until its picker offers the text (the screen loads its lists a moment after it opens), and chooses it. */
	private void choose(View field, String text) throws Exception {
		for (int i = 0; i < 20; i++) {
			field.performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			if (picker != null && picker.isShowing() && picker.findViewById(R.id.lvSelectCountry) != null) {
				ListView rows = picker.findViewById(R.id.lvSelectCountry);
				for (int r = 0; r < rows.getAdapter().getCount(); r++)
					if (Host.texts(rows.getAdapter().getView(r, null, rows)).contains(text)) {
						rows.performItemClick(rows.getAdapter().getView(r, null, rows), r, r);
						return;
					}
				picker.dismiss();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			host.pump(() -> true);
			Thread.sleep(300);
		}
		throw new AssertionError(text + " is not offered");
	}

	/** Chooses the row of the shown picker (CustomBuilder) that reads the text. */
	private void pick(String text) throws Exception {
		host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry) != null
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (Host.texts(row).contains(text)) {
				rows.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(text + " is not offered");
	}

	/** The printer screen: the paired printer chosen from its list; the printer file comes to hold the text. */
	private void print(Activity connector, String text) throws Exception {
		assertNotNull(connector);
		ListView printers = connector.findViewById(R.id.ListView01);
		assertTrue(host.pump(() -> printers.getAdapter().getCount() > 0));
		printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
		boolean isPrinted = host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen prints a moment after it connects
			try {
				return new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8).contains(text);
			} catch (java.io.IOException e) {
				return false;
			}
		});
		assertTrue(Host.message((BaseActivity) connector) + Host.texts(connector.getWindow().getDecorView()) + new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8), isPrinted);
	}

	/** What the printer file holds. */
	private String printed() throws java.io.IOException {
		return new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8);
	}

	/** The list's row that reads the text (a fresh row, as the user scrolls to it). */
	private static View rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (Host.texts(list.getAdapter().getView(i, null, list)).contains(text))
				return list.getAdapter().getView(i, null, list);
		throw new AssertionError(text + " is not listed");
	}

	/** The texts of all the list's rows (as the user scrolls through them). */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			sb.append(Host.texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	/** The shown view of the id (the screen's own, not the frame's). */
	private static View shown(Activity screen, int id) {
		for (View v : ids(screen.getWindow().getDecorView(), id))
			if (v.isShown())
				return v;
		throw new AssertionError("no shown view " + screen.getResources().getResourceEntryName(id));
	}

	/** Lets the next frame (layout) come. */
	private static boolean frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return true;
	}

	private static List<View> ids(View v, int id) {
		List<View> found = new ArrayList<>();
		if (v.getId() == id)
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found.addAll(ids(((ViewGroup) v).getChildAt(i), id));
		return found;
	}

	private static List<View> all(View v, Class<?> type) {
		List<View> found = new ArrayList<>();
		if (type.isInstance(v))
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found.addAll(all(((ViewGroup) v).getChildAt(i), type));
		return found;
	}
}
