package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherPreparesTheDatabaseAndOpensLogin() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

		Activity splash = Robolectric.buildActivity(cls).setup().get();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.DATABASE_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table'", null);
		c.moveToFirst();
		assertTrue(c.getInt(0) > 0);
		c.close();
		db.close();
		assertEquals(LoginAcivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
