package com.gardania.alseer.salesman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
		// Each test has a new application (and files folder); the static path would still name the last one's.
		AppConstants.DATABASE_PATH = "";
		// FileProvider keeps the folders of the first application it served (a static cache), so they are forgotten too.
		Field fileProviderCache = FileProvider.class.getDeclaredField("sCache");
		fileProviderCache.setAccessible(true);
		((Map<?, ?>) fileProviderCache.get(null)).clear();
		// Android starts the content providers the manifest names (FirebaseInitProvider, FileProvider); Robolectric does not.
		Application app = RuntimeEnvironment.getApplication();
		for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers)
			Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
		server = StandInServer.start(port);
		String url = "http://127.0.0.1:" + server.port() + "/";
		ServiceURLs.setServer(url);
		new Preference(RuntimeEnvironment.getApplication()).saveStringInPreference(ServiceURLs.SERVER_URL_KEY, url);
	}

	public void stop() {
		server.stop();
	}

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
}
