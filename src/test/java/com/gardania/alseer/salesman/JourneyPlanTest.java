package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The van salesman's day: from the home screen to today's journey plan, then a customer's check-in and visit menu. */
@RunWith(RobolectricTestRunner.class)
public class JourneyPlanTest {

	@Test
	public void todaysCustomersAreListedAndOneLeadsToItsVisit() throws Exception {
		Host host = new Host(0);
		try {
			// the company asks for a supervisor's passcode where the app offers one (a setting)
			host.server.store.insert("orgsettings", new HashMap<>(Map.of("SettingId", "90", "SettingName", "PASSCODE_ENABLED", "SettingValue", "1",
					"DataType", "Int", "SalesOrgCode", "1000")));
			// the home screen's row of the user's vehicle opens the day's journey plan
			PresellerJourneyPlanTabs plan = MerchandisingJobsTest.plan(host, "van1", "van123", "[1001]");

			// with no sector chosen yet the screen asks for one: the routes of the day's plan
			assertTrue(host.pump(() -> Host.sectors() != null));
			ListView sectors = Host.sectors();
			assertEquals(1, sectors.getAdapter().getCount());
			View r01 = sectors.getAdapter().getView(0, null, sectors);
			assertEquals("R01", Host.texts(r01).trim());
			sectors.performItemClick(r01, 0, 0);

			// today's customers of the route, in the order of their stops, on the Pending tab
			View screen = plan.getWindow().getDecorView();
			assertTrue(host.pump(() -> Host.customers(screen) != null));
			ListView customers = Host.customers(screen);
			assertEquals(3, customers.getAdapter().getCount());
			String[] names = { "Corner Market", "Family Grocery", "Fresh Mart" };
			for (int i = 0; i < names.length; i++)
				assertTrue(Host.texts(customers.getAdapter().getView(i, null, customers)).startsWith(names[i] + "\n"));

			// tapping a customer opens its check-in
			MerchandisingJobsTest.tap(MerchandisingJobsTest.row(host, customers, 1));
			assertTrue(host.pump(() -> shadowOf(plan).peekNextStartedActivity() != null));
			SalesmanCheckIn checkIn = (SalesmanCheckIn) host.next();
			assertNotNull(checkIn);
			TextView creditDays = checkIn.findViewById(R.id.tvCreditDays);
			assertTrue(host.pump(() -> Host.find(checkIn.getWindow().getDecorView(), "Family Grocery") != null
					&& creditDays.getText().toString().startsWith(checkIn.getString(R.string.credit_days) + "(")));
			// its credit days once its data is read (the customer's payment term)
			assertTrue(host.pump(() -> creditDays.getText().toString().equals(checkIn.getString(R.string.credit_days) + "(0D)")));
			// its perfect-store score: the points of the customer's group
			MerchandisingJobsTest.tap((View) Host.find(checkIn.getWindow().getDecorView(), checkIn.getString(R.string.perfect_store_score)).getParent());
			PerfectStorePointsactivity score = (PerfectStorePointsactivity) host.open(shadowOf(checkIn).getNextStartedActivity());
			assertTrue(host.pump(() -> Host.find(score.getWindow().getDecorView(), score.getString(R.string.max_score) + "100") != null));
			host.current = checkIn;

			// its master data: the edit screen (channels from the sync), a new name, sent
			MerchandisingJobsTest.tap(checkIn.findViewById(R.id.img_edit));
			RegisteredCustomerEditActivity edit = (RegisteredCustomerEditActivity) host.open(shadowOf(checkIn).getNextStartedActivity());
			EditText name = edit.findViewById(R.id.etCustomerName);
			TextView channel = edit.findViewById(R.id.tvChannel);
			assertTrue(host.pump(() -> "Family Grocery".equals(name.getText().toString()) && "Retail".equals(channel.getText().toString())));
			name.setText("Family Grocery Est.");
			edit.findViewById(R.id.tvDOBRetailer).performClick();
			((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			edit.btnSave.performClick();
			assertTrue(host.pump(() -> host.server.store.find("customerchanges", "CustomerCode", "C002").stream()
					.anyMatch(c -> "Family Grocery Est.".equals(c.get("Name")) && "GRO".equals(c.get("SubChannel")))));
			host.current = checkIn;
			Button button = checkIn.findViewById(R.id.btn);
			// the day is started: the button checks in (it would only collect otherwise)
			assertNotEquals(checkIn.getString(R.string.Collection), button.getText().toString());

			// checking in records the visit and opens the visit menu
			MerchandisingJobsTest.tap(button);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(host.pump(() -> shadowOf(checkIn).peekNextStartedActivity() != null));
			CheckInOptionActivityNew visit = (CheckInOptionActivityNew) host.next();
			assertTrue(host.pump(() -> Host.find(visit.getWindow().getDecorView(), "[C002] Family Grocery") != null));
			assertTrue(new CustomerDetailsDA().getServedCustomerList("van1", CalendarUtils.getOrderPostDate(), null).containsKey("C002"));

			// the visit menu: each tile shows its word, the grid the KPI options the sync brought
			View menu = visit.getWindow().getDecorView();
			GridView grid = visit.findViewById(R.id.gvCheckInOptions);
			assertTrue(host.pump(() -> grid.getAdapter().getCount() > 0));
			for (String word : new String[] { "Store check", "Order by category", "Sales order", "Competitor info", "Check out" })
				assertNotNull(word, Host.find(menu, word));
			StringBuilder options = new StringBuilder();
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				options.append(Host.texts(grid.getAdapter().getView(i, null, grid)).trim()).append(',');
			assertTrue(options.toString(), options.toString().startsWith("Store Check,Sales Order,Return Order,Order Summary,"));
			// its Store Check opens the store check, the Order by category tile the category dashboard
			MerchandisingJobsTest.tap(MerchandisingJobsTest.cell(host, visit, "Store Check"));
			assertEquals(CaptureInventoryActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
			MerchandisingJobsTest.tap((View) Host.find(menu, "Order by category").getParent());
			// the category dashboard lists the categories the sync brought
			CustomerDashboardCategoryActivity dashboard = (CustomerDashboardCategoryActivity) host.open(shadowOf(visit).getNextStartedActivity());
			GridView categories = dashboard.findViewById(R.id.gvList);
			// (it fills its grid 100 ms after its data is read)
			assertTrue(host.pump(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return categories.getAdapter().getCount() > 0;
			}));
			StringBuilder listed = new StringBuilder();
			for (int i = 0; i < categories.getAdapter().getCount(); i++)
				listed.append(Host.texts(categories.getAdapter().getView(i, null, categories)).trim()).append(',');
			assertEquals("Dairy,Food,Juice,", listed.toString());
			host.current = visit;

			// checking out: the visit's out time reaches the stand-in
			MerchandisingJobsTest.tap((View) Host.find(menu, "Check out").getParent());
			assertTrue(host.pump(() -> Host.message(visit) != null));
			visit.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> host.server.store.find("customervisits", "ClientCode", "C002").stream()
					.anyMatch(v -> v.get("OutTime").startsWith(CalendarUtils.getOrderPostDate()))));

			// back on the plan, the third stop skips the first: the supervisor's passcode, then a reason
			PresellerJourneyPlanTabs next = (PresellerJourneyPlanTabs) host.next();
			View nextScreen = next.getWindow().getDecorView();
			assertTrue(host.pump(() -> Host.customers(nextScreen) != null));
			ListView pending = Host.customers(nextScreen);
			for (int i = 0; i < pending.getAdapter().getCount(); i++) {
				View r = pending.getAdapter().getView(i, null, pending);
				if (Host.texts(r).startsWith("Fresh Mart\n"))
					r.performClick();
			}
			assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.etPassCode) != null));
			Dialog passcode = ShadowDialog.getLatestDialog();
			assertEquals("Request Key : RK-1001-1", ((TextView) passcode.findViewById(R.id.tvPasscodeKey)).getText().toString());
			((EditText) passcode.findViewById(R.id.etPassCode)).setText("4711");
			passcode.findViewById(R.id.btnOk).performClick();
			assertTrue(host.pump(() -> Host.message(next) != null && Host.message(next).contains("Corner Market")));
			next.customDialog.findViewById(R.id.btnYesPopup).performClick();
			assertTrue(host.pump(() -> Host.sectors() != null));
			ListView reasons = Host.sectors();
			assertEquals("Shop closed", Host.texts(reasons.getAdapter().getView(1, null, reasons)).trim());
			reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
			// the skip reaches the stand-in, and the check-in of the third stop opens
			assertTrue(host.pump(() -> !host.server.store.find("skipreasons", "CustomerCode", "C001").isEmpty()));
			assertEquals("Shop closed", host.server.store.find("skipreasons", "CustomerCode", "C001").get(0).get("Reason"));
			assertTrue(host.pump(() -> shadowOf(next).peekNextStartedActivity() != null));
			assertEquals(SalesmanCheckIn.class.getName(), shadowOf(next).peekNextStartedActivity().getComponent().getClassName());
		} finally {
			host.stop();
		}
	}

	/** The plan's Refresh syncs the data, then asks for the sector again; the sector picked lists the day's customers. */
	@Test
	public void planRefreshSyncsAndAsksForTheSectorAgain() throws Exception {
		Host host = new Host(0);
		try {
			PresellerJourneyPlanTabs plan = MerchandisingJobsTest.plan(host, "van1", "van123", "[1001]");
			assertTrue(host.pump(() -> Host.sectors() != null));
			Host.sectors().performItemClick(Host.sectors().getAdapter().getView(0, null, Host.sectors()), 0, 0);
			View screen = plan.getWindow().getDecorView();
			assertTrue(host.pump(() -> Host.customers(screen) != null));

			// Refresh: once the sync ends, the sector picker opens again
			Dialog picked = ShadowDialog.getLatestDialog();
			MerchandisingJobsTest.tap(plan.llBody.findViewById(R.id.btnRefresh));
			assertTrue(host.pump(() -> ShadowDialog.getLatestDialog() != picked && Host.sectors() != null));
			ListView before = Host.customers(screen);
			Host.sectors().performItemClick(Host.sectors().getAdapter().getView(0, null, Host.sectors()), 0, 0);
			// the reload's new list, not the one shown before it
			assertTrue(host.pump(() -> Host.customers(screen) != null && Host.customers(screen) != before
					&& Host.customers(screen).getAdapter().getCount() == 3));
		} finally {
			host.stop();
		}
	}
}
