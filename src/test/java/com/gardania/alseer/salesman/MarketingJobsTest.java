package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PerfectStoreScoreDA;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cross-merchandising, visibility, market report, survey, competitors, initiatives and BDA from a customer's visit: each lists the stand-in's data, stores the user's input and sends it. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** The visit menu's competitor tile lists the competitor brands; two ticked brands are stored and sent. */
	@Test
	public void competitorEntriesAreSent() throws Exception {
		CheckInOptionActivityNew visit = visit();
		tap(visit, "Competitor info");
		CompetitorInfoMerchandiserActivity screen = (CompetitorInfoMerchandiserActivity) host.next();
		// a row a competitor brand of the master data, with its two boxes (on shelf, on promotion)
		assertTrue(host.pump(() -> all(screen.llBody, CheckBox.class).size() >= 4));
		assertEquals(4, all(screen.llBody, RecyclerView.class).get(0).getAdapter().getItemCount());
		String shown = Host.texts(screen.llBody);
		assertTrue(shown, shown.startsWith("Dairy Gold\n") && shown.contains("Red Harvest"));
		List<CheckBox> boxes = all(screen.llBody, CheckBox.class);
		boxes.get(0).performClick();
		boxes.get(3).performClick();
		button(screen.llBody, screen.getString(R.string.competitor_save)).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("competitors").size() == 2));
		for (Map<String, String> sent : host.server.store.rows("competitors"))
			assertEquals("C002", sent.get("store"));
		// what the server took is not sent again
		assertTrue(host.pump(() -> new CommonDA().getCompetitorItemsToPost().isEmpty()));
	}

	/** The visit menu's Survey option lists the user's survey; its answers are stored and sent. */
	@Test
	public void surveyAnswersAreSent() throws Exception {
		CheckInOptionActivityNew visit = visit();
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.option(host, visit, "Survey");
		BaseActivity surveys = (BaseActivity) host.next();
		ListView list = all(surveys.llBody, ListView.class).get(0);
		assertTrue(host.pump(() -> list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);

		SurveyQuestionActivity screen = (SurveyQuestionActivity) host.next();
		Button submit = button(screen.llBody, screen.getString(R.string.survey_submit));
		// the mandatory Yes/No question is asked for first
		submit.performClick();
		assertTrue(Host.message(screen).contains(screen.getString(R.string.survey_mandatory)));
		screen.customDialog.dismiss();
		all(screen.llBody, RadioButton.class).get(0).performClick();
		all(screen.llBody, CheckBox.class).get(1).performClick();
		EditText remarks = all(screen.llBody, EditText.class).get(0);
		assertEquals(screen.getString(R.string.survey_answer_hint), remarks.getHint().toString());
		remarks.setText("Front shelf dusty");
		submit.performClick();
		assertTrue(host.pump(() -> host.server.store.rows("surveyanswers").size() == 3));
		assertTrue(Host.message(screen).contains(screen.getString(R.string.survey_saved)));
		Map<String, String> answers = new HashMap<>();
		for (Map<String, String> sent : host.server.store.rows("surveyanswers")) {
			assertEquals("C002", sent.get("CustomerCode"));
			answers.put(sent.get("SurveyQuestionId"), sent.get("Answer"));
		}
		assertEquals(Map.of("Q1", "Yes", "Q2", "Orange Juice", "Q3", "Front shelf dusty"), answers);
		assertEquals(1, new StaticSurveyDL().getCompletedSurveyCount(""));
	}

	/** The visit's Market Report option opens the customer's reports; a new report's table (two lines, an empty one removed) is stored and sent. */
	@Test
	public void marketReportIsSent() throws Exception {
		CheckInOptionActivityNew visit = visit();
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.option(host, visit, "Market Report");
		MarketReportSummaryActivity reports = (MarketReportSummaryActivity) host.next();
		button(reports.llBody, "Add report").performClick();
		MarketReportActivity screen = (MarketReportActivity) host.next();
		((EditText) screen.findViewById(R.id.etHeader0)).setText("Brand");
		((EditText) screen.findViewById(R.id.etHeader1)).setText("Shelf price");
		ViewGroup table = screen.findViewById(R.id.llTable);
		String[][] lines = { { "Dairy Gold", "5.25" }, { "Sun Juice", "5.90" } };
		for (int i = 0; i < lines.length; i++) {
			((EditText) table.getChildAt(i).findViewById(R.id.etData0)).setText(lines[i][0]);
			((EditText) table.getChildAt(i).findViewById(R.id.etData1)).setText(lines[i][1]);
		}
		// the first line's remove answered No keeps it; an empty line's, answered Yes, removes that line
		table.getChildAt(0).findViewById(R.id.ivRemove).performClick();
		screen.customDialog.findViewById(R.id.btnNoPopup).performClick();
		View empty = table.getChildAt(3);
		empty.findViewById(R.id.ivRemove).performClick();
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		assertEquals(3, table.getChildCount());
		assertTrue(empty.getParent() == null);
		((EditText) screen.findViewById(R.id.edtNote)).setText("Competitor prices");
		screen.findViewById(R.id.btn_submit).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("marketreports").size() == 1));
		Map<String, String> report = host.server.store.rows("marketreports").get(0);
		assertEquals("C002", report.get("SiteId"));
		assertEquals("Competitor prices", report.get("Notes"));
		StringBuilder sent = new StringBuilder();
		for (Map<String, String> line : host.server.store.find("marketreportsdetails", "MarketReportId", report.get("MarketReportId")))
			sent.append(line.get("LineNo")).append(':').append(line.get("Column0")).append('/').append(line.get("Column1")).append(' ');
		assertEquals("1:Dairy Gold/5.25 2:Sun Juice/5.90 0:Brand/Shelf price ", sent.toString());
	}

	/**
	 * The visit's Visibility option: a request for two items (picked from the visibility items, with display types) is sent;
	 * once the back office approves it, Refresh shows it approved; it is signed and printed, then updated (saved, the executed
	 * amount held at the approved one) and sent again.
	 */
	@Test
	public void visibilityRequestIsApprovedSignedPrintedAndUpdated() throws Exception {
		CheckInOptionActivityNew visit = visit();
		MerchandisingJobsTest.storeCheck(host, visit);
		MerchandisingJobsTest.option(host, visit, "Visibility");
		VisibilityActivity agreements = (VisibilityActivity) host.next();
		agreements.llBody.findViewById(R.id.btnAddRequest).performClick();
		VisibilityInsertActivity request = (VisibilityInsertActivity) host.next();
		requestItem(request, "Fresh Milk 1L", "500", "Chiller");
		request.findViewById(R.id.btnAddItem).performClick();
		requestItem(request, "Orange Juice 1L", "300", "Gondola end");
		((EditText) request.findViewById(R.id.etRemarks)).setText("Summer display");
		request.findViewById(R.id.btn_submit).performClick();
		assertTrue(host.pump(() -> host.server.store.rows("visibilityagreementlines").size() == 2));
		Map<String, String> sent = host.server.store.rows("visibilityagreementsposted").get(0);
		assertEquals("C002", sent.get("customersiteid"));
		assertEquals("0", sent.get("visibilitystatus"));
		StringBuilder lines = new StringBuilder();
		for (Map<String, String> line : host.server.store.rows("visibilityagreementlines"))
			lines.append(line.get("ItemCode")).append('/').append(line.get("ReqAmt")).append('/').append(line.get("DisplayType")).append(' ');
		assertEquals("I001/500.0/Chiller I003/300.0/Gondola end ", lines.toString());
		assertTrue(host.pump(() -> new VisibilityAssignmentDA().getAllUnuploadedVisibilityDetails().isEmpty()));

		// the back office approves it; the screen's Refresh brings the approval
		host.server.store.insert("visibilityapprovals", new HashMap<>(Map.of("VisibilityId", sent.get("visibilityid"), "Status", "1", "ApprovedAmount", "250")));
		host.current = agreements;
		agreements.llBody.findViewById(R.id.btnRefresh).performClick();
		assertTrue(host.pump(() -> row(agreements, VisibilityHeaderDO.VISIBILITY_STATUS_APPROVED) != null));

		// its print: both sign, the printer is asked for the agreement
		row(agreements, VisibilityHeaderDO.VISIBILITY_STATUS_APPROVED).findViewById(R.id.llPrint).performClick();
		VisibilityDetailActivity detail = (VisibilityDetailActivity) host.next();
		detail.findViewById(R.id.btn_Print).performClick();
		Dialog signing = ShadowDialog.getLatestDialog();
		assertTrue(host.pump(() -> all(signing.getWindow().getDecorView(), SignatureView.class).stream().allMatch(pad -> pad.getWidth() > 0)));
		for (SignatureView signature : all(signing.getWindow().getDecorView(), SignatureView.class))
			sign(signature);
		signing.findViewById(R.id.btnOK).performClick();
		assertTrue(host.pump(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent print = shadowOf(detail).getNextStartedActivity();
		assertEquals(PrinterConnector.class.getName(), print.getComponent().getClassName());
		assertEquals(CONSTANTOBJ.PRINT_VISIBILITY, print.getSerializableExtra("CALLFROM"));
		VisibilityHeaderDO printed = (VisibilityHeaderDO) print.getSerializableExtra("visibilityHeaderDO");
		assertTrue(printed.ClientSignature.length() > 0 && printed.SalesmanSignature.length() > 0);
		assertEquals(250, printed.vecsDetails.get(0).AppAmt, 0.001);

		// the update: saved, and sent in its new state
		host.current = agreements;
		row(agreements, VisibilityHeaderDO.VISIBILITY_STATUS_APPROVED).performClick();
		VisibilityUpdateActivity update = (VisibilityUpdateActivity) host.next();
		// an executed amount above the approved 250 is held at 250
		((EditText) ((ViewGroup) update.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.etExeAmount)).setText("300");
		update.findViewById(R.id.btn_Save).performClick();
		assertTrue(host.pump(() -> ("" + VisibilityHeaderDO.VISIBILITY_STATUS_SAVED).equals(host.server.store.rows("visibilityagreementsposted").get(0).get("visibilitystatus"))));
		assertEquals("250.0", host.server.store.find("visibilityagreementlines", "ItemCode", "I001").get(0).get("ExeAmt"));
	}

	/** On the request's current item: picks the item and the display type, enters the amount. */
	private void requestItem(VisibilityInsertActivity screen, String item, String amount, String displayType) throws Exception {
		assertTrue(host.pump(() -> emptyPage(screen) != null));
		ViewGroup page = emptyPage(screen);
		page.findViewById(R.id.etItemCode).performClick();
		pick(item);
		((EditText) page.findViewById(R.id.etReqAmount)).setText(amount);
		page.findViewById(R.id.edtDislayType).performClick();
		pick(displayType);
	}

	/** The request's page whose item is not picked yet. */
	private static ViewGroup emptyPage(VisibilityInsertActivity screen) {
		ViewGroup pager = screen.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((EditText) pager.getChildAt(i).findViewById(R.id.etItemCode)).getText().length() == 0)
				return (ViewGroup) pager.getChildAt(i);
		return null;
	}

	/** Picks the row of the picker (CustomBuilder) that shows the text. */
	private void pick(String text) throws Exception {
		assertTrue(host.pump(() -> picker(text) >= 0));
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		int position = picker(text);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int picker(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d == null || !d.isShowing() ? null : d.findViewById(R.id.lvSelectCountry);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
			if (Host.texts(list.getAdapter().getView(i, null, list)).startsWith(text + "\n"))
				return i;
		return -1;
	}

	/** A signature drawn across the pad. */
	private static void sign(SignatureView pad) {
		pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
	}

	/** The agreements screen's row (on any of its tabs) of an agreement in the status. */
	private static View row(VisibilityActivity screen, int status) {
		for (ListView list : all(screen.findViewById(R.id.pager), ListView.class))
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (((VisibilityHeaderDO) row.getTag(R.string.key_details)).visibilitystatus == status)
					return row;
			}
		return null;
	}

	/**
	 * Cross-merchandising at a modern-trade customer (its perfect-store group has the KPI), reached after the store check
	 * through Capture Asset, its Summary, Proceed and Yes: two of the three sections are found placed, the score is kept
	 * and sent with the month's perfect-store score.
	 */
	@Test
	public void crossMerchandisingIsScoredAndSent() throws Exception {
		CheckInOptionActivityNew visit = visit(2, "[C003] Fresh Mart");
		CrossMerchandisingActivity screen = MerchandisingJobsTest.crossMerchandising(host, visit);
		ListView sections = screen.findViewById(R.id.rc_brands);
		for (int i = 0; i < 2; i++)
			sections.getAdapter().getView(i, null, sections).findViewById(R.id.iv_avail_oos).performClick();
		screen.findViewById(R.id.btnSubmit).performClick();
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// (the visit sent the month's score row already, at 0; this one brings the KPI's points)
		assertTrue(host.pump(() -> !host.server.store.find("perfectstorekpiscores", "PerfectStoreGroupKPIId", "K21").isEmpty()));
		Map<String, String> kpi = host.server.store.find("perfectstorekpiscores", "PerfectStoreGroupKPIId", "K21").get(0);
		assertEquals("2", kpi.get("Actual"));
		// two of the target three: two thirds of the KPI's 30 points
		assertEquals(20, Double.parseDouble(kpi.get("ActualPoints")), 0.01);
		assertEquals(20, Double.parseDouble(host.server.store.find("perfectstorescores", "CustomerCode", "C003").get(0).get("Score")), 0.01);
		// the answer's TrxCode (the score's UID) marks it sent
		assertTrue(host.pump(() -> new PerfectStoreScoreDA().getScoresToPost().isEmpty()));
	}

	/**
	 * The customer's trade initiatives from the master data (the visit menu's tasks keep their initiatives row hidden, so the
	 * list is opened as its callers open it); a row shows its guideline.
	 */
	@Test
	public void initiativesAreListed() throws Exception {
		SyncDataTest.logIn(host, "van1", "van123");
		InitiativesListActivity screen = (InitiativesListActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), InitiativesListActivity.class)
				.putExtra("mallsDetails", new CustomerDetailsDA().getCustometBySiteId("C002")));
		ListView list = screen.findViewById(R.id.lvInitiatives);
		assertTrue(host.pump(() -> list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(0, null, list);
		if (!Host.texts(row).startsWith("Summer dairy display (B01)\n"))
			row = list.getAdapter().getView(1, null, list);
		assertTrue(Host.texts(row), Host.texts(row).startsWith("Summer dairy display (B01)\n"));
		row.performClick();
		assertTrue(Host.message(screen).contains("Dairy range at eye level"));
	}

	/** The customer's BDAs from the master data (the tasks' BDA row is hidden too); a BDA opens its agreement. */
	@Test
	public void bdasAreListedAndOpen() throws Exception {
		SyncDataTest.logIn(host, "van1", "van123");
		BDAListActivity screen = (BDAListActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), BDAListActivity.class)
				.putExtra("mallsDetails", new CustomerDetailsDA().getCustometBySiteId("C002")));
		ListView list = screen.findViewById(R.id.lvInitiatives);
		assertTrue(host.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(0, null, list);
		String shown = Host.texts(row);
		assertTrue(shown, shown.contains("Dairy shelf agreement 2026") && shown.contains("C002"));
		row.performClick();
		BdaExecutionActivity agreement = (BdaExecutionActivity) host.next();
		assertTrue(Host.texts(agreement.llBody), Host.texts(agreement.llBody).contains("Customer Code : C002"));
	}

	// ---- the way to a customer's visit

	/** Taps the visit menu's tile that carries the word. */
	private static void tap(CheckInOptionActivityNew visit, String word) {
		MerchandisingJobsTest.tap((View) Host.find(visit.getWindow().getDecorView(), word).getParent());
	}

	/** van1 logs in, starts the day, opens the journey plan from the home screen and checks in at Family Grocery (C002). */
	private CheckInOptionActivityNew visit() throws Exception {
		return visit(1, "[C002] Family Grocery");
	}

	/** van1's visit of the customer of the day's plan at the position. */
	private CheckInOptionActivityNew visit(int position, String customer) throws Exception {
		SyncDataTest.logIn(host, "van1", "van123");
		BaseActivity home = (BaseActivity) host.next();
		MerchandisingJobsTest.startDay(host, home);
		assertTrue(host.pump(() -> Host.find(home.getWindow().getDecorView(), "[1001]") != null));
		View row = Host.find(home.getWindow().getDecorView(), "[1001]");
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		MerchandisingJobsTest.tap(row);
		PresellerJourneyPlanTabs plan = (PresellerJourneyPlanTabs) host.next();
		assertTrue(host.pump(() -> Host.sectors() != null));
		ListView sectors = Host.sectors();
		sectors.performItemClick(sectors.getAdapter().getView(0, null, sectors), 0, 0);
		View screen = plan.getWindow().getDecorView();
		assertTrue(host.pump(() -> Host.customers(screen) != null));
		ListView customers = Host.customers(screen);
		MerchandisingJobsTest.tap(MerchandisingJobsTest.row(host, customers, position));
		assertTrue(host.pump(() -> shadowOf(plan).peekNextStartedActivity() != null));
		SalesmanCheckIn checkIn = (SalesmanCheckIn) host.next();
		TextView creditDays = checkIn.findViewById(R.id.tvCreditDays);
		assertTrue(host.pump(() -> creditDays.getText().toString().startsWith(checkIn.getString(R.string.credit_days) + "(")));
		MerchandisingJobsTest.tap(checkIn.findViewById(R.id.btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(host.pump(() -> shadowOf(checkIn).peekNextStartedActivity() != null));
		CheckInOptionActivityNew visit = (CheckInOptionActivityNew) host.next();
		assertTrue(host.pump(() -> Host.find(visit.getWindow().getDecorView(), customer) != null));
		return visit;
	}

	static Button button(View v, String text) {
		return (Button) Host.find(v, text);
	}

	/** The views of a type under a view, in layout order. */
	static <T extends View> List<T> all(View v, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(v))
			found.add(type.cast(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found.addAll(all(((ViewGroup) v).getChildAt(i), type));
		return found;
	}
}
