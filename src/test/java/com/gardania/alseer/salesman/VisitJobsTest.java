/*
 * Logs in as a given user, opens an entry from the home screen's side menu and reads what the
 * opened screen's lists show once their data has loaded. rows keeps the first text line of each
 * adapter row followed by ';', so an expected "North Bakery;" means exactly one row. picker
 * returns the list of a showing selection dialog once it has rows. The tests cover the next day's
 * plan, the blocked customers after choosing a distributor, and a stockist added on its screen
 * whose region is then checked in the server's store.
 */
package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The customer jobs of the route from the home screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

	private final Host host;

	public VisitJobsTest() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in, waits for the home screen, opens its side menu and taps the entry; returns the screen it opens. */
	private BaseActivity fromMenu(String user, String password, MenuClass.MENUS entry) throws Exception {
		SyncDataTest.logIn(host, user, password);
		BaseActivity home = (BaseActivity) host.next();
		// Every dialog shown after login must be closed before the menu is tapped.
		host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		MerchandisingJobsTest.tap(home.llMenu);
		ListView menu = home.findViewById(R.id.lvDashBoard);
		// The tap must have opened the side menu, or no entry below could be clicked.
		assertTrue(menu.isShown());
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				// The click starts the screen through an intent, which host.open runs and returns
				// as an activity.
				return (BaseActivity) host.open(shadowOf(home).getNextStartedActivity());
			}
		// Reached only when no row of the menu carries the entry.
		throw new AssertionError(entry + " is not in the menu");
	}

	/** The rows a list shows once it has them. */
	private String rows(ListView list) throws Exception {
		// An empty or unloaded list fails this wait instead of yielding an empty string.
		assertTrue(host.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		StringBuilder sb = new StringBuilder();
		// For two rows reading "A\nB" and "C" the result is "A;C;".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(Host.texts(list.getAdapter().getView(i, null, list)).split("\n")[0]).append(';');
		return sb.toString();
	}

	/** The list of the picker dialog shown (whichever dialog was shown last), once it has rows. */
	private ListView picker() throws Exception {
		// A one-slot array lets the lambda hand out the list it finds.
		ListView[] list = new ListView[1];
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
			// A dismissed dialog gives null, so only a showing dialog whose list has rows ends the
			// wait; anyMatch stops at the first such dialog.
			list[0] = d.isShowing() ? d.findViewById(R.id.lvSelectCountry) : null;
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
		})));
		return list[0];
	}

	@Test
	public void presalesmanSeesTomorrowsPlan() throws Exception {
		BaseActivity plan = fromMenu("pre1", "pre123", MenuClass.MENUS.NEXT_DAY_JOURNEY_PLAN);
		assertEquals("North Bakery;", rows(plan.findViewById(R.id.lvEvents)));
	}

	@Test
	public void blockedCustomersAreListedApart() throws Exception {
		BaseActivity list = fromMenu("van1", "van123", MenuClass.MENUS.BLOCKED_CUSTOMERS);
		// the screen asks for the distributor first: All
		ListView distributors = picker();
		distributors.performItemClick(distributors.getAdapter().getView(0, null, distributors), 0, 0);
		assertEquals("Old Town Store;", rows(list.findViewById(R.id.lvCustomerList)));
	}

	@Test
	public void stockistIsSavedAndSent() throws Exception {
		BaseActivity screen = fromMenu("van1", "van123", MenuClass.MENUS.ADD_CUSTOMER);
		((EditText) screen.findViewById(R.id.etStockistname)).setText("Gulf Traders");
		((EditText) screen.findViewById(R.id.etStockistcode)).setText("ST100");
		((EditText) screen.findViewById(R.id.etCity)).setText("Dammam");
		((EditText) screen.findViewById(R.id.etGstNum)).setText("300123456700003");
		// its state from the regions the sync brought
		assertTrue(host.pump(() -> {
			// The click is repeated on each poll until the latest dialog shows the picker list.
			screen.findViewById(R.id.etState).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.lvSelectCountry) != null;
		}));
		ListView states = picker();
		assertEquals("Central Region", Host.texts(states.getAdapter().getView(0, null, states)).trim());
		states.performItemClick(states.getAdapter().getView(0, null, states), 0, 0);
		screen.findViewById(R.id.btnSubmit).performClick();
		// A message on the screen shows that the confirmation has been raised, so its Yes button
		// exists.
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// saved, then sent: the stand-in keeps it with its region
		assertTrue(host.pump(() -> !host.server.store.find("stockists", "StockistCode", "ST100").isEmpty()));
		// The state picked above, Central Region, reaches the server as region code CEN.
		assertEquals("CEN", host.server.store.find("stockists", "StockistCode", "ST100").get(0).get("RegionCode"));
	}
}
