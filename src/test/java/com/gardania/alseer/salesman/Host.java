package com.gardania.alseer.salesman;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.gpsutills.lib.GPSUtills;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * The host's part under Robolectric (test aid): starts the manifest's content providers and the web-service stand-in and points the
 * app's server setting at it, launches the launcher named by the manifest, opens what the app
 * starts (activities and services) and reads what a screen shows.
 */
public class Host {
	public final StandInServer server;
	public Activity current;

	public Host(int port) throws Exception {
		// Each test has a new application (and files folder); the static path would still name the last one's,
		AppConstants.DATABASE_PATH = "";
		// and the application's static context (the path's fallback, kept once set) the first one's.
		Application app = RuntimeEnvironment.getApplication();
		MyApplicationNew.mContext = app;
		// The device has a camera (its answer: takePhoto), and its app folders lie in its external storage, as FileProvider's paths expect.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		File storage = app.getExternalFilesDir(null);
		while (!storage.getName().equals("Android"))
			storage = storage.getParentFile();
		ShadowEnvironment.setExternalStorageDirectory(storage.getParentFile().toPath());
		// A new device each test: the location helper's singleton would hold the last one's location service,
		ReflectionHelpers.setStaticField(GPSUtills.class, "instance", null);
		// and FileProvider keeps the roots of the last one's folders in a static cache.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
		// The device's network usage service (Robolectric registers none): a device with no usage recorded yet (DeviceNetworkStats).
		ShadowContextImpl device = Shadow.extract(app.getBaseContext());
		device.setSystemService(Context.NETWORK_STATS_SERVICE, Shadow.newInstanceOf(NetworkStatsManager.class));
		// The battery's sticky state, as the device keeps it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Android starts the content providers the manifest names (FirebaseInitProvider, FileProvider); Robolectric does not.
		for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers)
			Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
		// A crash ends the app's process (UnCaughtException); here that would end the test JVM: stop() reports it instead.
		System.setSecurityManager(APP_EXIT);
		server = StandInServer.start(port);
		String url = "http://127.0.0.1:" + server.port() + "/";
		ServiceURLs.setServer(url);
		new Preference(RuntimeEnvironment.getApplication()).saveStringInPreference(ServiceURLs.SERVER_URL_KEY, url);
	}

	/** The usage records of the device's network statistics service: none yet (a test's class names it in @Config(shadows)). */
	@Implements(NetworkStatsManager.class)
	public static class DeviceNetworkStats {
		@Implementation
		protected NetworkStats queryDetailsForUid(int networkType, String subscriberId, long startTime, long endTime, int uid) {
			return Shadow.newInstanceOf(NetworkStats.class);
		}
	}

	@Implements(NetworkStats.class)
	public static class DeviceNetworkStatsRecords {
		@Implementation
		protected boolean getNextBucket(NetworkStats.Bucket bucket) {
			return false;
		}
	}

	public void stop() {
		// The device's app ends with the test: its worker threads (an upload run, a sync, a printer connector's print) are let finish
		// first, so none of them reopens the static database handle or posts to a screen while the next test's app runs.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey() != Thread.currentThread()
				&& Arrays.stream(t.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.gardania.alseer") || frame.getClassName().startsWith("com.norvazo"))))
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		server.stop();
		String crash = new Preference(RuntimeEnvironment.getApplication()).getStringFromPreference("CRASH_REPORT", "");
		if (!crash.isEmpty())
			throw new AssertionError("The app crashed: " + crash);
	}

	/** Refuses the app's own exit on a crash (its report stays in the preferences); other exits go on. */
	private static final SecurityManager APP_EXIT = new SecurityManager() {
		@Override
		public void checkPermission(java.security.Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			if (Arrays.stream(Thread.currentThread().getStackTrace()).anyMatch(f -> f.getClassName().equals(UnCaughtException.class.getName())))
				throw new SecurityException("the app ends its process");
		}
	};

	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		return open(new Intent(app, Class.forName(name)));
	}

	/** Creates, starts and shows the activity of an intent the app started. */
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		current = c.get();
		return current;
	}

	/** Runs the main looper and the services the app starts, until the condition holds (or 30 s). */
	public boolean pump(BooleanSupplier until) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (svc != null) {
				Class<? extends Service> cls = Class.forName(svc.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(cls, svc).create().startCommand(0, 1);
			}
			if (until.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Follows the app to the next activity it starts from the current one, if any. */
	public Activity next() throws Exception {
		Intent i = shadowOf(current).getNextStartedActivity();
		if (i == null)
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : open(i);
	}

	/** From the launcher to the login screen: fills user and password, taps Login and runs until a screen starts or a message shows. */
	public LoginAcivity login(String user, String password) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity a = launch();
		while (!(a instanceof LoginAcivity))
			a = next();
		final LoginAcivity login = (LoginAcivity) a;
		((EditText) login.findViewById(R.id.etUserName)).setText(user);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		pump(() -> shadowOf(login).peekNextStartedActivity() != null || message(login) != null);
		return login;
	}

	/**
	 * The user taps the screen's capture and the camera answers: a small picture written where the screen said, then OK. When
	 * the screen first asks for the camera permission, the user grants it and taps again.
	 */
	public static void takePhoto(Activity screen, View capture) throws Exception {
		capture.performClick();
		Intent asked = shadowOf(screen).peekNextStartedActivity();
		if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
			shadowOf(screen).getNextStartedActivity();
			capture.performClick();
		}
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()))
			camera = shadowOf(screen).getNextStartedActivityForResult();
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GRAY);
		// the file the screen named for the output (the file behind its EXTRA_OUTPUT)
		try (OutputStream out = new FileOutputStream(camera.intent.getStringExtra("filePath"))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/** The device's GPS finds it at the place (the user has allowed the app the location). */
	public static void gpsFix(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the screen's message dialog shows, or null when none is showing. */
	public static String message(BaseActivity screen) {
		return screen.customDialog != null && screen.customDialog.isShowing() ? texts(screen.customDialog.getWindow().getDecorView()) : null;
	}

	/** The texts the screen shows, one line each (edit fields as hint=text). */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof EditText)
			sb.append('[').append(((EditText) v).getHint()).append(": ").append(((EditText) v).getText()).append("]\n");
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The shown text view whose text is the given one. */
	public static TextView find(View v, String text) {
		return find(v, shown -> text.contentEquals(shown));
	}

	/** The shown text view whose text matches. */
	public static TextView find(View v, Predicate<CharSequence> match) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && match.test(((TextView) v).getText()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), match);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The journey plan's customer list of the tab shown, once it has rows. */
	public static ListView customers(View v) {
		if (!v.isShown())
			return null;
		if (v.getId() == R.id.lvEvents)
			return ((ListView) v).getAdapter().getCount() > 0 ? (ListView) v : null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = customers(((ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	/** The list of the sector picker, once it shows rows. */
	public static ListView sectors() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return null;
		ListView l = d.findViewById(R.id.lvSelectCountry);
		return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
	}
}
