package com.gardania.alseer.salesman;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here (README: "Start the program"): the web-service
 * stand-in on 127.0.0.1 (-Dport, default any free port), the launcher from the manifest, then the
 * screen it opens, printing what each shows. With -Duser=.. -Dpassword=.. it also logs in and shows
 * the home screen (or the login's message).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		Host host = new Host(Integer.getInteger("port", 0));
		System.out.println("web-service stand-in on 127.0.0.1:" + host.server.port());
		try {
			show(host.launch());
			show(host.next());
			if (System.getProperty("user") != null) {
				String message = Host.message(host.login(System.getProperty("user"), System.getProperty("password", "")));
				if (message != null)
					System.out.println("message:\n" + message);
				else
					show(host.next());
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
