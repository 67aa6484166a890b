package com.gardania.alseer.salesman;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.gardania.panasonic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here (README: "Start the program"): the web-service
 * stand-in on 127.0.0.1 (-Dport, default any free port), the launcher from the manifest, then each
 * screen it opens, printing what each shows. With -Duser=.. -Dpassword=.. it also logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		Host host = new Host(Integer.getInteger("port", 0));
		System.out.println("web-service stand-in on 127.0.0.1:" + host.server.port());
		try {
			Activity a = host.launch();
			while (a != null) {
				show(a);
				if (a instanceof LoginAcivity && System.getProperty("user") != null) {
					((EditText) a.findViewById(R.id.etUserName)).setText(System.getProperty("user"));
					((EditText) a.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
					((Button) a.findViewById(R.id.btnLogin)).performClick();
					final BaseActivity login = (BaseActivity) a;
					host.pump(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null
							|| login.customDialog != null && login.customDialog.isShowing());
					if (login.customDialog != null && login.customDialog.isShowing())
						System.out.println("dialog:\n" + Host.texts(login.customDialog.getWindow().getDecorView()));
					System.clearProperty("user");
				}
				a = host.next();
			}
		} finally {
			host.stop();
		}
	}

	private static void show(Activity a) {
		System.out.println("=== " + a.getClass().getSimpleName() + " ===");
		System.out.print(Host.texts(a.getWindow().getDecorView()));
	}
}
