/*
 * Robolectric tests that drive the home screen's side menu after the van user logs in through
 * Host. Setup logs in, takes the next screen as the home screen, and waits until no dialog is
 * still showing. Each test opens the menu through tap, which clicks the menu button and then a
 * list entry, and checks the screen that entry started. Host is stopped after every test.
 */
package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side menu of a logged-in user: each entry opens its screen; logout returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Host host;
	private BaseActivity home;

	@Before
	public void start() throws Exception {
		host = new Host(0);
		host.login("van1", "van123");
		home = (BaseActivity) host.next();
		// Waits until every dialog shown at start-up is gone, so the menu taps reach the menu and
		// not a dialog.
		host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Opens the side menu of the home screen and taps its entry at the position; returns what the entry started. */
	private Intent tap(int position) {
		home.llMenu.performClick();
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		assertTrue(menu.isShown());
		// Builds the row view for the position and passes the position as both position and id; an
		// entry with no start leaves the returned intent null.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		StringBuilder listed = new StringBuilder(), failed = new StringBuilder();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			MenuDO entry = (MenuDO) menu.getAdapter().getItem(i);
			listed.append(entry.objMenu).append(' ');
			// Logout finishes the home screen that later taps still need, so it is skipped here
			// and checked by its own test.
			if (entry.objMenu == MenuClass.MENUS.LOGOUT)
				continue;
			// Each entry's failure is recorded instead of thrown, so one broken screen does not
			// hide the rest. The empty-string assertion then lists every failed entry with its
			// error.
			try {
				Intent intent = tap(i);
				assertNotNull(intent);
				host.open(intent);
				host.pump(() -> true);
			} catch (Throwable e) {
				e.printStackTrace();
				failed.append(entry.menuName).append(": ").append(e).append('\n');
			}
		}
		assertEquals("", failed.toString());
		// a van salesman's menu holds the van's entries and not the presales ones
		assertTrue(listed.toString(), listed.toString().contains("VAN_STOCK ") && !listed.toString().contains("NEXT_DAY_JOURNEY_PLAN"));
	}

	@Test
	public void logoutReturnsToTheLoginScreen() throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		// Logout is expected to be the last entry.
		int last = menu.getAdapter().getCount() - 1;
		assertEquals(MenuClass.MENUS.LOGOUT, ((MenuDO) menu.getAdapter().getItem(last)).objMenu);
		Intent intent = tap(last);
		// Waits for the home screen to finish before checking the intent and the finishing state.
		host.pump(() -> home.isFinishing());
		assertEquals(LoginAcivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
