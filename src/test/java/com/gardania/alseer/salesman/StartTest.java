package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherPreparesTheDatabaseAndOpensLogin() throws Exception {
		Host host = new Host(0);
		try {
			Activity splash = host.launch();

			SQLiteDatabase db = SQLiteDatabase.openDatabase(splash.getFilesDir() + "/" + AppConstants.DATABASE_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
			// sqlite_master lists the schema, so a count above zero shows tables were created, not
			// merely an empty file.
			Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table'", null);
			c.moveToFirst();
			assertTrue(c.getInt(0) > 0);
			c.close();
			db.close();
			assertEquals(LoginAcivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			host.stop();
		}
	}
}
