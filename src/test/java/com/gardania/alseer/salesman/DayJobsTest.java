package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B: start and end of day, endorsements, audits and cash settlement, each from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DayJobsTest {

	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** B2: the van salesman starts the day from his home: the settlement check, attendance selfie, the approved start and the odometer. */
	@Test
	public void vanSalesmanStartsTheDayFromHisHome() throws Exception {
		BaseActivity home = logIn("van1", "van123");
		startDay(home);
		assertEquals("V01", value("SELECT vehicleCode FROM tblJourney"));
	}

	// ---- the way there

	private BaseActivity logIn(String user, String password) throws Exception {
		SyncDataTest.logIn(host, user, password);
		BaseActivity home = (BaseActivity) host.next();
		assertTrue(host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		return home;
	}

	/** From the home's Start day to the load request the odometer screen hands on to. */
	private void startDay(BaseActivity home) throws Exception {
		assertTrue(host.pump(() -> find(home.getWindow().getDecorView(), home.getString(R.string.StartDay)) != null));
		find(home.getWindow().getDecorView(), home.getString(R.string.StartDay)).performClick();
		yes(home);
		// attendance (present is ticked), with a selfie
		assertTrue(host.pump(() -> latest(R.id.tv_proceed) != null));
		Dialog selfie = ShadowDialog.getLatestDialog();
		selfie.findViewById(R.id.iv_capture_image).performClick();
		Host.takePhoto(home);
		find(selfie.getWindow().getDecorView(), home.getString(R.string.proceed)).performClick();
		host.current = home;
		OdometerReadingActivityNew odometer = (OdometerReadingActivityNew) host.next();
		// the supervisor's approval of the start (a seed row of the stand-in)
		odometer.btnRefresh.performClick();
		assertTrue(host.pump(() -> Host.message(odometer) != null));
		assertTrue(Host.message(odometer).contains(odometer.getString(R.string.start_journey_request_approved)));
		odometer.customDialog.findViewById(R.id.btnYesPopup).performClick();
		((EditText) odometer.findViewById(R.id.etStartDayReading)).setText("12345");
		odometer.btnFinish.performClick();
		yes(odometer);
		assertTrue(host.pump(odometer::isFinishing));
		assertTrue(shadowOf(odometer).getNextStartedActivity().getComponent().getClassName().endsWith("LoadRequestActivityTemp"));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Answers Yes to the question the screen asks. */
	private void yes(BaseActivity screen) throws Exception {
		assertTrue(host.pump(() -> Host.message(screen) != null));
		screen.customDialog.findViewById(R.id.btnYesPopup).performClick();
	}

	/** Opens the side menu of the screen and taps the entry; returns the screen it opened. */
	private Activity menu(BaseActivity screen, MenuClass.MENUS entry) throws Exception {
		screen.llMenu.performClick();
		ListView menu = (ListView) screen.findViewById(R.id.lvDashBoard);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				host.current = screen;
				return host.next();
			}
		throw new AssertionError(entry + " is not in the menu");
	}

	/** The first column of the first row the query gives on the app's database. */
	static String value(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/" + AppConstants.DATABASE_NAME, null,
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

	/** The shown text view whose text is the given one. */
	static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}
}
