package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ways in from the start on a phone of 360 by 740 dp, laid out and drawn as the device does, followed by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneTest {

	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void fromTheSignInToACheckInEachControlIsOnTheScreenAndTakesItsTouch() throws Exception {
		Activity screen = host.launch();
		while (!(screen instanceof LoginAcivity))
			screen = host.next();
		final LoginAcivity login = (LoginAcivity) screen;
		controlsOnScreen(login.getWindow().getDecorView());
		((EditText) login.findViewById(R.id.etUserName)).setText("van1");
		((EditText) login.findViewById(R.id.etPassword)).setText("van123");
		touch(login.findViewById(R.id.btnLogin));
		assertTrue(host.pump(() -> shadowOf(login).peekNextStartedActivity() != null));

		final BaseActivity home = (BaseActivity) host.next();
		host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		controlsOnScreen(home.getWindow().getDecorView());
		touch(home.llMenu);
		ListView menu = (ListView) home.findViewById(R.id.lvDashBoard);
		controlsOnScreen(home.getWindow().getDecorView());
		touch(row(menu, MenuClass.MENUS.JOURNEY_PLAN));
		final PresellerJourneyPlanTabs plan = (PresellerJourneyPlanTabs) host.next();

		// the sector picker over the plan
		assertTrue(host.pump(() -> Host.sectors() != null));
		ListView sectors = Host.sectors();
		controlsOnScreen(sectors.getRootView());
		touch(MerchandisingJobsTest.row(host, sectors, 0));
		View shown = plan.getWindow().getDecorView();
		assertTrue(host.pump(() -> Host.customers(shown) != null));
		controlsOnScreen(shown);
		touch(MerchandisingJobsTest.row(host, Host.customers(shown), 1));
		// the day is not started: the app asks, and Skip goes on to the customer
		assertTrue(host.pump(() -> Host.message(plan) != null));
		controlsOnScreen(plan.customDialog.getWindow().getDecorView());
		touch(plan.customDialog.findViewById(R.id.btnNoPopup));
		assertTrue(host.pump(() -> shadowOf(plan).peekNextStartedActivity() != null));
		SalesmanCheckIn checkIn = (SalesmanCheckIn) host.next();
		assertTrue(host.pump(() -> Host.find(checkIn.getWindow().getDecorView(), "Family Grocery") != null));
		controlsOnScreen(checkIn.getWindow().getDecorView());
	}

	/** The side menu's row of the entry, as the list shows it. */
	private View row(ListView menu, MenuClass.MENUS entry) throws Exception {
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry)
				return MerchandisingJobsTest.row(host, menu, i);
		throw new AssertionError(entry + " is not in the menu");
	}

	/** A finger on the middle of the view: it is shown, has a size, its middle lies inside its window, and no other view lies on top of it there. */
	private void touch(View view) {
		View window = view.getRootView();
		String name = Host.texts(view).trim() + " " + view;
		assertTrue("not shown: " + name, view.isShown());
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue("0 px: " + name, view.getWidth() > 0 && view.getHeight() > 0);
		int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		assertTrue("off the screen: " + name, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
		View top = topmost(window, x, y);
		while (top != null && top != view)
			top = top.getParent() instanceof View ? (View) top.getParent() : null;
		assertEquals("covered: " + name + " by " + topmost(window, x, y), view, top);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			window.dispatchTouchEvent(event);
			event.recycle();
		}
		// a list or a scrolling frame takes the tap once the press has shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The deepest shown view under the point, the last drawn on top. */
	private static View topmost(View view, int x, int y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight())
			return null;
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			View child = topmost(((ViewGroup) view).getChildAt(i), x, y);
			if (child != null)
				return child;
		}
		return view;
	}

	/** Every shown button, field and view with a click of its own has a size, and lies inside the window unless it scrolls. */
	private static void controlsOnScreen(View window) {
		List<String> faults = new ArrayList<>();
		check(window, window, faults);
		assertEquals(String.join("\n", faults), 0, faults.size());
	}

	private static void check(View window, View view, List<String> faults) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Button || view instanceof EditText || view instanceof CompoundButton || view.hasOnClickListeners()) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			if (view.getWidth() == 0 || view.getHeight() == 0)
				faults.add("0 px: " + Host.texts(view).trim() + " " + view);
			else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight()))
				faults.add("off the screen: " + Host.texts(view).trim() + " " + view);
		}
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--)
			check(window, ((ViewGroup) view).getChildAt(i), faults);
	}

	/** Whether the view lies in a list, a scrolling frame or a pager, which bring it into the window. */
	private static boolean scrolls(View view) {
		for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent())
			if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView || parent instanceof ViewPager)
				return true;
		return false;
	}
}
