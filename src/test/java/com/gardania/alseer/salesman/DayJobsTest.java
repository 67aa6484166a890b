package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;
import java.util.stream.Collectors;

/** Start and end of day, endorsements, audits and cash settlement, each from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Host.DeviceNetworkStats.class, Host.DeviceNetworkStatsRecords.class })
public class DayJobsTest {

	Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** The van salesman starts the day from his home: the settlement check, attendance selfie, the approved start and the odometer. */
	@Test
	public void vanSalesmanStartsTheDayFromHisHome() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		startDay(home);
		assertTrue(host.pump(() -> "V01".equals(value("SELECT vehicleCode FROM tblJourney WHERE userCode = ?", "1001"))));
		// the back office ends the trip (an EOT of the download): the running journey closes at the EOT's time
		EOTDO eot = new EOTDO();
		eot.TripDate = CalendarUtils.getOrderPostDate();
		eot.EOTTime = eot.TripDate + "T18:00:00";
		new JourneyPlanDA().updaateJourneyEndsWithbackoffice(new Vector<>(Collections.singletonList(eot)));
		assertFalse(new JourneyPlanDA().isJourneyCurrentlyRunning());
		assertEquals(eot.EOTTime, value("SELECT endTime FROM tblJourney WHERE userCode = ?", "1001"));
	}

	/** The presales salesman starts the day: Start day, the prerequisite checks, attendance selfie, the approved start and the odometer. */
	@Test
	public void presalesSalesmanStartsTheDayThroughItsChecks() throws Exception {
		BaseActivity home = logIn("pre1", "pre123");
		startPresalesDay(home);
		assertEquals("4", value("SELECT count(DISTINCT Action) FROM tblStatus WHERE Action IN (?, ?, ?, ?)", AppConstants.Status_SYNC,
				AppConstants.Status_DATA_CHECK, AppConstants.Status_INTERNET_SPEED, AppConstants.Status_BATTERY_CHECK));
		assertTrue(host.pump(() -> "12345".equals(value("SELECT odometerReading FROM tblJourney WHERE userCode = ?", "1002"))));
	}

	/** The presales salesman's attendance keeps the selfie he took at the start as his picture. */
	@Test
	public void presalesSalesmansAttendanceKeepsHisSelfie() throws Exception {
		BaseActivity home = logIn("pre1", "pre123");
		startPresalesDay(home);
		String picture = value("SELECT ProfilePic FROM tblAttendance WHERE UserCode = ?", "1002");
		assertTrue(picture, picture != null && new File(picture).isFile());
	}

	/** The start of day checks' speed check ticks each second while the screen is in front, not while it is stopped. */
	@Test
	public void startDaySpeedCheckPausesWhileTheScreenIsStopped() throws Exception {
		// the device keeps traffic counters (bytes received so far)
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setTotalTxBytes(1000);
		try {
			BaseActivity home = logIn("pre1", "pre123");
			assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), home.getString(R.string.Start_Day)) != null));
			MerchandisingJobsTest.tap(Host.find(home.getWindow().getDecorView(), home.getString(R.string.Start_Day)));
			yes(home);
			StartDayPreRequisiteActivity_new checks = (StartDayPreRequisiteActivity_new) next(home);
			TextView received = checks.findViewById(R.id.tvWifiSpeed);
			checks.findViewById(R.id.tvInternetSpeed).performClick();
			ShadowTrafficStats.setTotalRxBytes(1600);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("600", received.getText().toString());
			// another screen in front (the camera): no ticks
			InstrumentationRegistry.getInstrumentation().callActivityOnStop(checks);
			ShadowTrafficStats.setTotalRxBytes(2000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("600", received.getText().toString());
			// back in front: it ticks again
			InstrumentationRegistry.getInstrumentation().callActivityOnStart(checks);
			ShadowTrafficStats.setTotalRxBytes(2100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("100", received.getText().toString());
		} finally {
			ShadowTrafficStats.setTotalRxBytes(-1);
			ShadowTrafficStats.setTotalTxBytes(-1);
		}
	}

	/** The presales home's Start day: the prerequisite checks, attendance selfie, the approved start and the odometer. */
	private void startPresalesDay(BaseActivity home) throws Exception {
		assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), home.getString(R.string.Start_Day)) != null));
		MerchandisingJobsTest.tap(Host.find(home.getWindow().getDecorView(), home.getString(R.string.Start_Day)));
		yes(home);
		StartDayPreRequisiteActivity_new checks = (StartDayPreRequisiteActivity_new) next(home);
		// the checks of the device (sync, data, speed, battery) are recorded with the attendance
		((View) Host.find(checks.getWindow().getDecorView(), checks.getString(R.string.mark_attendance)).getParent()).performClick();
		selfieAndOdometer(checks);
	}

	/** The van salesman's end of day: the unload (received at the warehouse), the storekeeper's audit, every customer visited; Submit EOT with the signatures sends the EOT. */
	@Test
	public void vanSalesmanEndsTheDayWithTheEOT() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		startDay(home);
		// the day's unload: 4 pieces of milk from the van stock report
		BaseActivity stock = (BaseActivity) menu(host, home, MenuClass.MENUS.VAN_STOCK_REPORT);
		stock.findViewById(R.id.llUnloadReq).performClick();
		BaseActivity unloads = (BaseActivity) next(stock);
		unloads.findViewById(R.id.btnAddUnload).performClick();
		AddNewUnloadRequest unload = (AddNewUnloadRequest) next(unloads);
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		unload.llBody.findViewById(R.id.btnOrdersheetAddNew).performClick();
		assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog
				&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter() != null));
		Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		picker.lvPopupList.getAdapter().getView(0, null, picker.lvPopupList).performClick();
		picker.btnAdd.performClick();
		ListView items = (ListView) unload.findViewById(R.id.lvItems);
		EditText pieces = (EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.et_pieces);
		pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
		pieces.setText("4");
		unload.findViewById(R.id.btnDateselection).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		unload.findViewById(R.id.btnSubmit).performClick();
		yes(unload);
		assertTrue(host.pump(() -> host.server.store.rows("movements").size() == 1));
		// the warehouse receives it (the back office sets status 100 in the stand-in); the request list's refresh brings it
		host.server.store.update(host.server.store.rows("movements").get(0), "MovementStatus", "100");
		BaseActivity requests = (BaseActivity) menu(host, home, MenuClass.MENUS.LOAD_REQUEST);
		requests.llBody.findViewById(R.id.btnRefresh).performClick();
		assertTrue(host.pump(() -> "100".equals(value("SELECT MovementStatus FROM tblMovementHeader WHERE MovementType = 2"))));
		// the storekeeper's audit of the van stock, as counted
		AuditorRequestActivity auditor = storekeeper((EndorsementActivity) menu(host, home, MenuClass.MENUS.END_OF_DAY));
		((View) Host.find(auditor.getWindow().getDecorView(), auditor.getString(R.string.audit_van_stock)).getParent()).performClick();
		AuditorVerificationActivity audit = (AuditorVerificationActivity) next(auditor);
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		Host.find(audit.getWindow().getDecorView(), "Preview").performClick();
		BaseActivity preview = (BaseActivity) next(audit);
		preview.findViewById(R.id.btnOrdersheetVerify).performClick();
		signOff(preview);
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// every customer of the plan visited, the end of trip, the day's summary, Submit EOT
		SalesmanSummaryofDay summary = endOfTrip(plan(home), "Corner Market", "Family Grocery", "Fresh Mart");
		// (once it has read the day)
		assertTrue(host.pump(() -> ((TextView) summary.findViewById(R.id.tvGreenCallAmt)).getText().toString().startsWith("SAR")));
		// View load: the van's stock shows in a popup
		summary.findViewById(R.id.llViewload).performClick();
		Dialog vanStock = ShadowDialog.getLatestDialog();
		assertTrue(vanStock.isShowing() && vanStock.findViewById(R.id.lvItems) != null);
		vanStock.dismiss();
		summary.findViewById(R.id.btnSubmitEOT).performClick();
		assertTrue(host.pump(() -> Host.message(summary) != null));
		assertTrue(Host.message(summary), Host.message(summary).contains(summary.getString(R.string.are_you_sure_you_want_to_submit_EOT)));
		yes(summary);
		// the storekeeper's and the driver's signatures, the logistics name
		assertTrue(host.pump(() -> latest(R.id.btnSKCear) != null));
		Dialog signatures = ShadowDialog.getLatestDialog();
		for (int pad : new int[] { R.id.llSignSupervisor, R.id.llSignDriver }) {
			SignatureView signature = (SignatureView) ((ViewGroup) signatures.findViewById(pad)).getChildAt(((ViewGroup) signatures.findViewById(pad)).getChildCount() - 1);
			signature.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			signature.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
			signature.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
		}
		((EditText) signatures.findViewById(R.id.edtCustomer)).setText("Logistics One");
		signatures.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> Host.message(summary) != null && Host.message(summary).contains(summary.getString(R.string.EOT_submitted))));
		// (the upload's loader gone)
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tvLoaderMessage) != null)));
		assertEquals("1", value("SELECT count(*) FROM tblEOT WHERE RouteCode = ?", "R01"));
		assertEquals("1001", host.server.store.rows("eots").get(0).get("EmpNo"));
		// posted by the summary itself, so stored as sent: the upload doesn't send it again
		assertEquals("1", value("SELECT Status FROM tblEOT WHERE RouteCode = ?", "R01"));
		assertEquals(1, host.server.store.rows("eots").size());
	}

	/** The daily load check lists the day's van load from the download, and its Start day goes on to the odometer. */
	@Test
	public void dailyLoadCheckListsTheDaysLoadAndStartsTheDay() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		BaseActivity check = (BaseActivity) menu(host, home, MenuClass.MENUS.DAILY_LOAD_CHECK);
		assertTrue(host.pump(() -> Host.texts(check.getWindow().getDecorView()).contains("Laban 1L")));
		String shown = Host.texts(check.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Fresh Milk 1L\nPC\n[Pieces: 120]") && shown.contains("Laban 1L\nPC\n[Pieces: 96]"));
		MerchandisingJobsTest.tap(Host.find(check.getWindow().getDecorView(), check.getString(R.string.Start_Day)));
		assertTrue(next(check) instanceof OdometerReadingActivityNew);
		assertTrue(host.current.getIntent().getBooleanExtra("isStartDay", false));
	}

	/** Office check-in and then check-out, where the GPS finds the salesman at his office (from the download). */
	@Test
	public void officeCheckInAndOutAtTheOffice() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		for (String type : new String[] { AppConstants.OFFICE_CHECKIN, AppConstants.OFFICE_CHECKOUT }) {
			BaseActivity office = (BaseActivity) menu(host, home, MenuClass.MENUS.OFFICE_CHECKIN);
			String word = office.getString(type.equals(AppConstants.OFFICE_CHECKIN) ? R.string.Check_In : R.string.check_out);
			// (once it has read the office's place and its status: the status shows)
			assertTrue(host.pump(() -> Host.find(office.getWindow().getDecorView(), word) != null
					&& ((TextView) office.findViewById(R.id.tvCheckin)).getText().length() > 0));
			Host.find(office.getWindow().getDecorView(), word).performClick();
			Host.gpsFix(24.7102, 46.6703);
			assertTrue(host.pump(() -> Host.message(office) != null));
			assertTrue(Host.message(office), Host.message(office).contains(office.getString(type.equals(AppConstants.OFFICE_CHECKIN)
					? R.string.Office_checkin_successful : R.string.Office_checkout_successful)));
			assertEquals("1", value("SELECT count(*) > 0 FROM tblCustomerVisit WHERE TypeOfCall = ? AND ClientCode = ?", type, "van1"));
			office.customDialog.findViewById(R.id.btnYesPopup).performClick();
		}
	}

	/** Cash settlement shows what the cashier received from the salesman, and its total. */
	@Test
	public void cashSettlementShowsTheCashiersReceipts() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		BaseActivity settlement = (BaseActivity) menu(host, home, MenuClass.MENUS.CASH_SETTLEMENT);
		assertTrue(host.pump(() -> Host.texts(settlement.getWindow().getDecorView()).contains("370.50")));
		String shown = Host.texts(settlement.getWindow().getDecorView());
		assertTrue(shown, shown.contains("1001200001") && shown.contains("1001200002") && !shown.contains("1003200001"));
	}

	/** The van salesman's end-of-day endorsement: odometer, photo, location, the 7-day advance load and push all data. */
	@Test
	public void vanEndorsementTakesTheAdvanceLoadAndPushesTheDay() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		startDay(home);
		EndorsementActivity endorsement = (EndorsementActivity) menu(host, home, MenuClass.MENUS.END_OF_DAY);
		advanceLoadRequest(endorsement);

		// back on the endorsement (it reads the day's requests again): push all data
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(endorsement);
		assertTrue(host.pump(() -> endorsement.findViewById(R.id.llLoadReqDone).isShown()));
		Host.find(endorsement.getWindow().getDecorView(), "Push all data").performClick();
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return Host.find(endorsement.getWindow().getDecorView(), endorsement.getString(R.string.Pushed_To_Server)) != null;
		}));
		supervisorIsRefused(endorsement);
		// Submit: the journey ends with the reading and the EOT is sent
		Host.find(endorsement.getWindow().getDecorView(), "Submit").performClick();
		assertTrue(Host.message(endorsement), host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return Host.message(endorsement) != null && Host.message(endorsement).contains(endorsement.getString(R.string.Do_you_wanttosubmit_EOT));
		}));
		yes(endorsement);
		assertTrue(Host.message(endorsement), host.pump(() -> host.server.store.rows("eots").size() == 1));
		assertEquals("1001", host.server.store.rows("eots").get(0).get("EmpNo"));
		assertEquals("12480", value("SELECT OdometerReadingEnd FROM tblJourney WHERE userCode = ?", "1001"));
	}

	/** The storekeeper's audit of the van stock: counted against the van's quantities, signed off by the warehouse's logistics user and the salesman, stored, sent and printed. */
	@Test
	public void storekeeperAuditsTheVanStock() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		startDay(home);
		EndorsementActivity endorsement = (EndorsementActivity) menu(host, home, MenuClass.MENUS.END_OF_DAY);
		// a 7-day load request, still waiting for approval, does not hold the audit up
		advanceLoadRequest(endorsement);
		AuditorRequestActivity requests = storekeeper(endorsement);
		((View) Host.find(requests.getWindow().getDecorView(), requests.getString(R.string.audit_van_stock)).getParent()).performClick();
		AuditorVerificationActivity audit = (AuditorVerificationActivity) next(requests);
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		ListView rows = (ListView) audit.findViewById(R.id.lvItems);
		assertTrue(host.pump(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
		// the storekeeper counts the milk and the laban: 118 and 95 pieces (2 and 1 short of the van's 120 and 96)
		String[] counts = { "118", "95" };
		for (int row = 0; row < counts.length; row++) {
			rows.getAdapter().getView(row, null, rows).performClick();
			View quantities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			ListView units = (ListView) quantities.findViewById(R.id.lv_promotions);
			int pieceUnit = 0;
			while (!Host.texts(units.getAdapter().getView(pieceUnit, null, units)).startsWith("PC"))
				pieceUnit++;
			EditText field = (EditText) units.getAdapter().getView(pieceUnit, null, units).findViewById(R.id.etOrder);
			field.getOnFocusChangeListener().onFocusChange(field, true);
			field.setText(counts[row]);
			quantities.findViewById(R.id.btnYesPopup).performClick();
			int counted = row;
			assertTrue(host.pump(() -> Host.texts(rows.getAdapter().getView(counted, null, rows)).contains(counts[counted])));
		}
		Host.find(audit.getWindow().getDecorView(), "Preview").performClick();
		AuditorVerificationActivityPreview preview = (AuditorVerificationActivityPreview) next(audit);
		// the count beside the van's quantity: 2 and 1 short
		assertTrue(host.pump(() -> Host.texts(preview.getWindow().getDecorView()).contains("Fresh Milk 1L\nPC\nPC\n118\n0\n2\n")));
		ListView counted = (ListView) preview.findViewById(R.id.lvItems);
		String laban = Host.texts(counted.getAdapter().getView(1, null, counted));
		assertTrue(laban, laban.contains("Laban 1L\nPC\nPC\n95\n0\n1\n"));
		preview.findViewById(R.id.btnOrdersheetVerify).performClick();
		signOff(preview);
		// the audit is stored and sent (its variance order billed to the salesman: 2 pieces of milk, 1 of laban and the juice, not counted)
		assertEquals("1", value("SELECT count(*) FROM tblTrxHeader WHERE TrxType = 12"));
		assertTrue(host.pump(() -> host.server.store.rows("orders").size() == 1 && host.server.store.rows("orderdetails").size() == 3));
		assertEquals("S1001", host.server.store.rows("orders").get(0).get("ClientCode"));
		assertEquals("[I001=2, I002=1, I003=48]", host.server.store.rows("orderdetails").stream()
				.map(d -> d.get("ItemCode") + "=" + d.get("QuantityBU").replaceAll("\\.0+$", "")).sorted().collect(Collectors.toList()).toString());
		// and printed from the storekeeper's screen
		preview.customDialog.findViewById(R.id.btnYesPopup).performClick();
		File out = pairPrinter();
		((View) Host.find(requests.getWindow().getDecorView(), requests.getString(R.string.audit_print)).getParent()).performClick();
		host.current = requests;
		String printed = print(out);
		assertEquals("118", value("SELECT SellableQuantity FROM tblVanStock WHERE ItemCode = ?", "I001"));
		assertTrue(printed, printed.matches("(?s).*FRESH MILK 1L +12 +9 +10 +118.*"));
		// once the back office approves the request (status 99 in the stand-in), it waits to be collected: no audit before that
		host.server.store.update(host.server.store.rows("movements").get(0), "MovementStatus", "99");
		Host.find(endorsement.getWindow().getDecorView(), "Store keeper login").performClick();
		assertTrue(host.pump(() -> Host.message(endorsement) != null));
		assertTrue(Host.message(endorsement), Host.message(endorsement).contains("Please collect all the approved load requests before audit"));
	}

	/** The storekeeper's audit of the returns lists the good returns the salesman took back, its preview the pieces taken back; signed off, it is stored and sent. */
	@Test
	public void storekeeperAuditsTheReturns() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		// a return order of the day as the app stores it: 5 good pieces of milk taken back from C001
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("INSERT INTO tblTrxHeader (TrxCode, AppTrxId, TrxDate, TrxType, TrxStatus, ClientCode, UserCode, Status) VALUES ('R-1', 'R-1', datetime('now','localtime'), 4, 1, 'C001', 'van1', 0)");
		db.execSQL("INSERT INTO tblTrxDetail (TrxCode, LineNo, ItemCode, ItemDescription, UOM, QuantityLevel1, QuantityBU, ItemType) VALUES ('R-1', 1, 'I001', 'Fresh Milk 1L', 'PC', 5, 5, 'G')");
		db.close();
		startDay(home);
		EndorsementActivity endorsement = (EndorsementActivity) menu(host, home, MenuClass.MENUS.END_OF_DAY);
		AuditorRequestActivity requests = storekeeper(endorsement);
		((View) Host.find(requests.getWindow().getDecorView(), requests.getString(R.string.audit_returns)).getParent()).performClick();
		AuditorVerificationActivityReturns audit = (AuditorVerificationActivityReturns) next(requests);
		ListView rows = (ListView) audit.findViewById(R.id.lvItems);
		assertTrue(host.pump(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		// the returned item, to be counted by the storekeeper
		assertTrue(Host.texts(rows.getAdapter().getView(0, null, rows)).startsWith("I001\nFresh Milk 1L\n"));
		audit.findViewById(R.id.btnOrdersheetVerify).performClick();
		BaseActivity preview = (BaseActivity) next(audit);
		// its preview: the 5 pieces taken back, found by the storekeeper
		assertTrue(host.pump(() -> Host.texts(preview.getWindow().getDecorView()).contains("I001\nFresh Milk 1L\nPC\nPC\n0\n0\n5\n0\n0\n5\n")));
		preview.findViewById(R.id.btnOrdersheetVerify).performClick();
		signOff(preview);
		// the return audit is stored (its order, TrxType 14) and sent
		assertEquals("1", value("SELECT count(*) FROM tblTrxHeader WHERE TrxType = 14"));
		assertTrue(host.pump(() -> host.server.store.rows("orders").stream().anyMatch(o -> "14".equals(o.get("TrxType")))));
		assertEquals("S1001", host.server.store.rows("orders").stream().filter(o -> "14".equals(o.get("TrxType"))).findFirst().get().get("ClientCode"));
	}

	private void signOff(BaseActivity preview) throws Exception {
		signOff(preview, "1001", "van123");
	}

	/** The sign-off of the audit: the gatekeeper (the logistics user of the van's warehouse), then the salesman; the audit's outcome. */
	void signOff(BaseActivity preview, String salesman, String password) throws Exception {
		// (once the preview has read the van's warehouse, which the gatekeeper must belong to: its loader closes)
		assertTrue(host.pump(() -> latest(R.id.btnLogistic) != null
				&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tvLoaderMessage) != null)));
		Dialog signOff = ShadowDialog.getLatestDialog();
		// the gatekeeper: the logistics user of the van's warehouse
		((EditText) signOff.findViewById(R.id.edtCustomer)).setText("log1");
		((EditText) signOff.findViewById(R.id.edtCustomerPassword)).setText("log123");
		signOff.findViewById(R.id.btnLogistic).performClick();
		assertTrue(host.pump(() -> !signOff.findViewById(R.id.btnLogistic).isShown() || Host.message(preview) != null));
		assertEquals(null, Host.message(preview));
		((EditText) signOff.findViewById(R.id.edtSalesman)).setText(salesman);
		((EditText) signOff.findViewById(R.id.edtPassCode)).setText(password);
		signOff.findViewById(R.id.btnSalesmanLogin).performClick();
		assertTrue(host.pump(() -> !signOff.findViewById(R.id.btnSalesmanLogin).isShown() || Host.message(preview) != null));
		assertEquals(null, Host.message(preview));
		signOff.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> Host.message(preview) != null));
		assertTrue(Host.message(preview), Host.message(preview).contains("Gate keeper request successfully"));
	}

	/** The endorsement's end reading, its photo and the place, once its dialogs have closed. */
	private void fill(EndorsementActivity endorsement) throws Exception {
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		Host.gpsFix(24.7136, 46.6753);
		((EditText) endorsement.findViewById(R.id.etStartDayReading)).setText("12480");
		Host.takePhoto(endorsement, endorsement.findViewById(R.id.ivCaptureImage));
	}

	/** From the endorsement (its reading, photo and place), the 7-day advance load: a request of 24 pieces of milk and 12 of laban, sent while its list is filtered by a search; its total keeps both items. */
	private void advanceLoadRequest(EndorsementActivity endorsement) throws Exception {
		fill(endorsement);
		Host.find(endorsement.getWindow().getDecorView(), "7days advance load req").performClick();
		LoadRequestActivityTempEndorsement requests = (LoadRequestActivityTempEndorsement) next(endorsement);
		// the list reads its requests 5 s after it shows; its loader closes then
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
		}));
		requests.findViewById(R.id.btnLoad).performClick();
		AddNewLoadRequestAdv7DaysLoad load = (AddNewLoadRequestAdv7DaysLoad) next(requests);
		// the new request reads the items it offers and opens its item picker a moment later
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowDialog.getLatestDialog() instanceof Add_new_SKU_Dialog && ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter() != null
					&& ((Add_new_SKU_Dialog) ShadowDialog.getLatestDialog()).lvPopupList.getAdapter().getCount() > 0;
		}));
		Add_new_SKU_Dialog picker = (Add_new_SKU_Dialog) ShadowDialog.getLatestDialog();
		picker.lvPopupList.getAdapter().getView(0, null, picker.lvPopupList).performClick();
		picker.lvPopupList.getAdapter().getView(1, null, picker.lvPopupList).performClick();
		picker.btnAdd.performClick();
		ListView items = (ListView) load.findViewById(R.id.lvItems);
		assertTrue(host.pump(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2));
		// both rows as the list shows them, then the pieces typed into each
		for (View row : new View[] { items.getAdapter().getView(0, null, items), items.getAdapter().getView(1, null, items) }) {
			EditText pieces = (EditText) row.findViewById(R.id.et_pieces);
			pieces.getOnFocusChangeListener().onFocusChange(pieces, true);
			pieces.setText(Host.texts(row).contains("Laban") ? "12" : "24");
		}
		load.findViewById(R.id.btnDateselection).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((EditText) load.findViewById(R.id.etSearch)).setText("Laban");
		load.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> Host.message(load) != null));
		assertTrue(Host.message(load).contains(load.getString(R.string.load_request_has_been_made_successfully)));
		load.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("movementdetails").size() == 2));
		assertEquals("[I001=24, I002=12]", host.server.store.rows("movementdetails").stream()
				.map(d -> d.get("ItemCode") + "=" + d.get("QuantityLevel1").replaceAll("\\.0+$", "")).sorted().collect(Collectors.toList()).toString());
		assertEquals(36, (int) Double.parseDouble(host.server.store.rows("movements").get(0).get("Amount")));
	}

	/** From the endorsement, the storekeeper's login: his screen of audits. */
	AuditorRequestActivity storekeeper(EndorsementActivity endorsement) throws Exception {
		fill(endorsement);
		Host.find(endorsement.getWindow().getDecorView(), "Store keeper login").performClick();
		AuditorLogin login = (AuditorLogin) next(endorsement);
		((EditText) login.findViewById(R.id.etUserName)).setText("aud1");
		((EditText) login.findViewById(R.id.etPassword)).setText("aud123");
		login.findViewById(R.id.btnLogin).performClick();
		AuditorRequestActivity requests = (AuditorRequestActivity) next(login);
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		return requests;
	}

	/** The supervisor's login on the salesman's device stays closed (no credential is made for it), and says so. */
	private void supervisorIsRefused(EndorsementActivity endorsement) throws Exception {
		Host.find(endorsement.getWindow().getDecorView(), "Supervisor login").performClick();
		SupervisorLogin login = (SupervisorLogin) next(endorsement);
		((EditText) login.findViewById(R.id.etUserName)).setText("sup1");
		((EditText) login.findViewById(R.id.etPassword)).setText("sup123");
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(host.pump(() -> Host.message(login) != null));
		assertTrue(Host.message(login), Host.message(login).contains(login.getString(R.string.Unable_to_login)));
		Intent started = shadowOf(login).peekNextStartedActivity();
		assertTrue("" + started, started == null || started.getComponent() == null
				|| !started.getComponent().getClassName().endsWith("SupervisorLoginDetailActivity"));
	}

	// ---- the way there

	private BaseActivity logIn(String user, String password) throws Exception {
		SyncDataTest.logIn(host, user, password);
		BaseActivity home = (BaseActivity) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		return home;
	}

	/** From the home's Start day to the load request the odometer screen hands on to. */
	void startDay(BaseActivity home) throws Exception {
		assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), home.getString(R.string.StartDay)) != null));
		MerchandisingJobsTest.tap(Host.find(home.getWindow().getDecorView(), home.getString(R.string.StartDay)));
		yes(home);
		selfieAndOdometer(home);
	}

	/** Attendance (present is ticked) with a selfie, then the odometer: the approved start and the reading. */
	private void selfieAndOdometer(BaseActivity screen) throws Exception {
		assertTrue(host.pump(() -> latest(R.id.tv_proceed) != null));
		Dialog selfie = ShadowDialog.getLatestDialog();
		Host.takePhoto(screen, selfie.findViewById(R.id.iv_capture_image));
		Host.find(selfie.getWindow().getDecorView(), screen.getString(R.string.proceed)).performClick();
		OdometerReadingActivityNew odometer = (OdometerReadingActivityNew) next(screen);
		// the supervisor's approval of the start (a seed row of the stand-in)
		odometer.btnRefresh.performClick();
		assertTrue(host.pump(() -> Host.message(odometer) != null));
		assertTrue(Host.message(odometer).contains(odometer.getString(R.string.start_journey_request_approved)));
		odometer.customDialog.findViewById(R.id.btnYesPopup).performClick();
		((EditText) odometer.findViewById(R.id.etStartDayReading)).setText("12345");
		odometer.btnFinish.performClick();
		yes(odometer);
		assertTrue(host.pump(() -> dayStarted(odometer)));
		assertTrue(shadowOf(odometer).getNextStartedActivity().getComponent().getClassName().endsWith("LoadRequestActivityTemp"));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The side menu's journey plan of the home, on the day's sector. */
	BaseActivity plan(BaseActivity home) throws Exception {
		BaseActivity plan = (BaseActivity) menu(host, home, MenuClass.MENUS.JOURNEY_PLAN);
		assertTrue(host.pump(() -> latest(R.id.lvSelectCountry) != null));
		ListView sectors = (ListView) latest(R.id.lvSelectCountry);
		sectors.performItemClick(sectors.getAdapter().getView(0, null, sectors), 0, 0);
		return plan;
	}

	/** The journey plan's customer tapped and checked in at: the visit menu. */
	CheckInOptionActivityNew checkIn(BaseActivity plan, String customer) throws Exception {
		assertTrue(host.pump(() -> row(plan, customer) != null));
		row(plan, customer).performClick();
		BaseActivity checkIn = (BaseActivity) next(plan);
		assertTrue(host.pump(() -> Host.texts(checkIn.getWindow().getDecorView()).contains(customer)));
		MerchandisingJobsTest.tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return (CheckInOptionActivityNew) next(checkIn);
	}

	/** The plan's customers checked in at and out of, then back on the plan (once it has read the day's plan), every customer served: the end of trip (Yes) opens the day's summary. */
	SalesmanSummaryofDay endOfTrip(BaseActivity plan, String... customers) throws Exception {
		for (String customer : customers) {
			BaseActivity visit = checkIn(plan, customer);
			MerchandisingJobsTest.tap((View) Host.find(visit.getWindow().getDecorView(), "Check out").getParent());
			yes(visit);
			plan = (BaseActivity) next(visit);
		}
		BaseActivity back = plan;
		assertTrue(host.pump(() -> {
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(back);
			return Host.message(back) != null;
		}));
		assertTrue(Host.message(plan), Host.message(plan).contains(plan.getString(R.string.you_successfully_served_all_customers)));
		yes(plan);
		return (SalesmanSummaryofDay) next(plan);
	}

	/** The screen the given one opens next (the permission prompt the home asks for is answered by the user, not a screen). */
	Activity next(Activity from) throws Exception {
		assertTrue(host.pump(() -> {
			while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null)
				shadowOf(from).getNextStartedActivity();
			return shadowOf(from).peekNextStartedActivity() != null;
		}));
		host.current = from;
		return host.next();
	}

	/** The host's paired Bluetooth printer; what the printer stand-in prints goes to the returned file. */
	static File pairPrinter() throws Exception {
		File out = File.createTempFile("printer", ".txt");
		out.deleteOnExit();
		System.setProperty("printer.out", out.getPath());
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("P6824");
		shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
		return out;
	}

	/** On the printer screen the app opened: picks the paired printer and runs until the printout is written; returns it. */
	String print(File out) throws Exception {
		Activity screen = host.next();
		ListView printers = (ListView) screen.findViewById(R.id.ListView01);
		assertTrue(host.pump(() -> printers.getAdapter().getCount() == 1));
		printers.performItemClick(null, 0, 0);
		long[] size = { -1 };
		assertTrue(host.pump(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			boolean done = out.length() > 0 && out.length() == size[0];
			size[0] = out.length();
			return done;
		}));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/** Answers Yes to the question the screen asks. */
	void yes(BaseActivity screen) throws Exception {
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
	}

	/** Opens the side menu of the screen and taps the entry (scrolled to, as the list shows it); returns the screen it opened. */
	static Activity menu(Host host, BaseActivity screen, MenuClass.MENUS entry) throws Exception {
		MerchandisingJobsTest.tap(screen.llMenu);
		ListView menu = (ListView) screen.findViewById(R.id.lvDashBoard);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				int position = i;
				menu.setSelection(position);
				assertTrue(host.pump(() -> {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frame (layout)
					return menu.getChildAt(position - menu.getFirstVisiblePosition()) != null;
				}));
				View row = menu.getChildAt(position - menu.getFirstVisiblePosition());
				assertTrue("not shown: " + entry, row.isShown() && row.isEnabled() && menu.isEnabled() && menu.getAdapter().isEnabled(position));
				menu.performItemClick(row, position, position);
				host.current = screen;
				return host.next();
			}
		throw new AssertionError(entry + " is not in the menu");
	}

	/** The odometer closed and the day's journey stored (its attendance thread stores it, then closes the screen). */
	static boolean dayStarted(OdometerReadingActivityNew odometer) {
		return odometer.isFinishing() && new JourneyPlanDA().isJourneyCurrentlyRunning();
	}

	/** The first column of the first row the query gives on the app's database. */
	static String value(String sql, String... args) {
		// where DatabaseHelper put it (the path it keeps)
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	/** A view of the latest dialog, while it shows. */
	private static View latest(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.findViewById(id) : null;
	}

	/** The journey plan's row of the customer (a fresh row of its list, as the user scrolls to it). */
	private static View row(Activity plan, String name) {
		for (ListView list : lists(plan.getWindow().getDecorView()))
			for (int i = 0; list.isShown() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				if (Host.texts(list.getAdapter().getView(i, null, list)).startsWith(name + "\n"))
					return list.getAdapter().getView(i, null, list);
		return null;
	}

	private static java.util.List<ListView> lists(View v) {
		java.util.List<ListView> found = new java.util.ArrayList<>();
		if (v instanceof ListView)
			found.add((ListView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found.addAll(lists(((ViewGroup) v).getChildAt(i)));
		return found;
	}
}
