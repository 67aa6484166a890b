package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login: each user type reaches its home screen; a wrong password or an empty field stays on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Host host;
	private final String databasePath = AppConstants.DATABASE_PATH;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
		AppConstants.DATABASE_PATH = databasePath;
	}

	@Test
	public void eachUserTypeReachesItsHomeScreenWithItsFigures() throws Exception {
		String[][] users = { { "van1", "van123", "Van Salesman One", "1001", "VehicleListCollector" },
				{ "pre1", "pre123", "Presales Salesman One", "1002", "VehicleListPresellerNew" },
				{ "col1", "col123", "Collector One", "1003", "VehicleListCollector" },
				{ "mer1", "mer123", "Merchandiser One", "1004", "VehicleListCollector" } };
		Preference preference = new Preference(RuntimeEnvironment.getApplication());
		for (String[] u : users) {
			// each user on a fresh device: the download is incremental per device, so a second user would get only what changed
			File device = new File(RuntimeEnvironment.getApplication().getFilesDir(), u[0]);
			device.mkdirs();
			Files.copy(RuntimeEnvironment.getApplication().getAssets().open(AppConstants.DATABASE_NAME), new File(device, AppConstants.DATABASE_NAME).toPath());
			AppConstants.DATABASE_PATH = device.getPath() + "/";
			preference.saveIntInPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, 0);
			preference.commitPreference();
			LoginAcivity login = host.login(u[0], u[1]);
			assertNull(Host.message(login));
			String stored = preference.getStringFromPreference(Preference.PASSWORD, ""); // kept for the auditor's check, never as typed
			assertTrue(stored, !stored.isEmpty() && !stored.contains(u[1]));
			final Activity home = host.next();
			assertEquals(u[4], home.getClass().getSimpleName());
			// once loaded, the home screen shows the user's vehicle row and has taken its route's check-in radius (seed: 500 m)
			boolean loaded = host.pump(() -> preference.getIntFromPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, 0) == 500
					&& Host.texts(home.getWindow().getDecorView()).contains("[" + u[3] + "]"));
			String shown = Host.texts(home.getWindow().getDecorView());
			assertTrue(u[0] + " radius " + preference.getIntFromPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, 0) + "\n" + shown, loaded);
			assertTrue(shown, shown.contains("Hi " + u[2] + " (" + u[0] + ")"));
		}
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginAcivity login = host.login("van1", "wrong");
		assertTrue(Host.message(login), Host.message(login).contains("Invalid user name or password"));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginAcivity login = host.login("van1", "");
		assertTrue(Host.message(login), Host.message(login).contains(login.getString(R.string.enter_password)));
		for (Dialog d : ShadowDialog.getShownDialogs()) // no "Validating" loader: no request was sent
			assertFalse(Host.texts(d.getWindow().getDecorView()).contains(login.getString(R.string.Validating)));
	}
}
