package com.gardania.alseer.salesman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;

/**
 * The launcher (and the screen the crash handler restarts): puts the database in place from the
 * assets on first start, then opens the login screen.
 */
public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(AppConstants.DATABASE_PATH))
			AppConstants.DATABASE_PATH = getFilesDir().toString() + "/";
		try {
			new DatabaseHelper(this).createDataBase();
		} catch (Exception e) {
			Log.e("SplashScreenActivity", "database not prepared", e);
		}
		startActivity(new Intent(this, LoginAcivity.class));
		finish();
	}
}
