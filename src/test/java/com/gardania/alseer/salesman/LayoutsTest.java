package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.gardania.panasonic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (src/main/res/layout) inflates under the app's theme inside a screen (a BaseActivity, as the screens inflate them). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	@Test
	public void everyLayoutInflates() throws Exception {
		List<String> failed = new ArrayList<>();
		for (String file : new File("src/main/res/layout").list()) {
			String name = file.substring(0, file.length() - 4);
			try {
				// one screen a layout, as a map fragment's id may be added once to an activity
				Activity screen = Robolectric.buildActivity(LoginAcivity.class).setup().get();
				screen.getLayoutInflater().inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(screen), false);
			} catch (Exception e) {
				Throwable cause = e;
				while (cause.getCause() != null)
					cause = cause.getCause();
				failed.add(name + ": " + cause);
			}
		}
		assertEquals(String.join("\n", failed), 0, failed.size());
	}
}
