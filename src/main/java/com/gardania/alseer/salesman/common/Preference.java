/*
 * Keeps the app's settings in one private SharedPreferences file under fixed keys, with typed save
 * and get methods. Every save method puts one value on the instance's single shared Editor and
 * applies it at once, so there is never a batch to finish. Doubles are stored as text and parsed
 * again on reading.
 */
package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store on SharedPreferences. A saved value can be read back at once from any
 * Preference; commitPreference() also writes the file before returning.
 */
public class Preference
{
	/**
	 * Every Preference opens this same file, so a key written through one instance is the key
	 * every other instance reads; each key constant below is the same text as its own name.
	 */
	public static final String PREFERENCE_NAME = "SalesmanPreferences";

	// User and login
	public static final String USER_ID = "USER_ID";
	public static final String INT_USER_ID = "INT_USER_ID";
	public static final String USER_NAME = "USER_NAME";
	public static final String USER_NAME_LOG = "USER_NAME_LOG";
	public static final String PASSWORD = "PASSWORD";
	public static final String EMP_NO = "EMP_NO";
	public static final String TEMP_EMP_NO = "TEMP_EMP_NO";
	public static final String SALESMAN_TYPE = "SALESMAN_TYPE";
	public static final String USERSUBTYPE = "USERSUBTYPE";
	public static final String SALES_ORG_CODE = "SALES_ORG_CODE";
	public static final String SALES_ORG_NAME = "SALES_ORG_NAME";
	public static final String SALES_GROUP = "SALES_GROUP";
	public static final String SELECTED_SECTOR = "SELECTED_SECTOR";

	// Device
	public static final String DEVICE_DISPLAY_WIDTH = "DEVICE_DISPLAY_WIDTH";
	public static final String DEVICE_DISPLAY_HEIGHT = "DEVICE_DISPLAY_HEIGHT";
	public static final String IS_APP_CRASHED = "IS_APP_CRASHED";

	// Sync
	public static final String SYNC_STATUS = "SYNC_STATUS";
	public static final String LAST_SYNC_TIME = "LAST_SYNC_TIME";
	public static final String LAST_SYNC_LSD = "LAST_SYNC_LSD";
	public static final String LAST_SYNC_LST = "LAST_SYNC_LST";
	public static final String CPS_COUNT = "CPS_COUNT";

	// Day and trip
	public static final String TRIP_DATE_LATEST = "TRIP_DATE_LATEST";
	public static final String TRIP_DATE_TYPE = "TRIP_DATE_TYPE";
	public static final String LAST_JOURNEY_DATE = "LAST_JOURNEY_DATE";
	public static final String BEGINNING_INVENTORY = "BEGINNING_INVENTORY";
	public static final String IsStockVerified = "IsStockVerified";
	public static final String AUDIT_DATE = "AUDIT_DATE";
	public static final String AUDIT_DATE_LATEST = "AUDIT_DATE_LATEST";
	public static final String IS_AUDIT_DONE = "IS_AUDIT_DONE";
	public static final String IS_EOT_DONE = "IS_EOT_DONE";
	public static final String IS_EOT_DONE_LATEST = "IS_EOT_DONE_LATEST";
	public static final String IS_EOT_DONE_REPORT = "IS_EOT_DONE_REPORT";
	public static final String IS_EOT_LASTDAY_DONE = "IS_EOT_LASTDAY_DONE";
	public static final String IS_EOT_UPLOADED = "IS_EOT_UPLOADED";

	// Customer visit
	public static final String CUSTOMER_SITE_ID = "CUSTOMER_SITE_ID";
	public static final String LAST_CUSTOMER_SITE_ID = "LAST_CUSTOMER_SITE_ID";
	public static final String IS_CHECKED_IN = "IS_CHECKED_IN";
	public static final String IS_TIME_STARTED = "IS_TIME_STARTED";
	public static final String IS_TELE_ORDER = "IS_TELE_ORDER";
	public static final String CHECK_IN_MAX_TIME = "CHECK_IN_MAX_TIME";
	public static final String NOT_FROM_CHECKIN = "NOT_FROM_CHECKIN";

	/**
	 * The typed getters read from here; each getter takes the caller's default when the key is
	 * absent.
	 */
	private SharedPreferences preferences;
	/**
	 * Created once per instance and reused by every save method; changes go to the same
	 * preferences object the getters read.
	 */
	private SharedPreferences.Editor edit;

	public Preference(Context context)
	{
		// MODE_PRIVATE keeps the file to this app's own user id.
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		edit = preferences.edit();
	}

	public void saveStringInPreference(String strKey, String strValue)
	{
		edit.putString(strKey, strValue);
		// apply() makes the value visible to readers at once and writes the file in the
		// background; a later read through any instance sees it even before the write finishes.
		edit.apply();
	}

	public void saveIntInPreference(String strKey, int value)
	{
		edit.putInt(strKey, value);
		edit.apply();
	}

	public void saveLongInPreference(String strKey, long value)
	{
		edit.putLong(strKey, value);
		edit.apply();
	}

	public void saveBooleanInPreference(String strKey, boolean value)
	{
		edit.putBoolean(strKey, value);
		edit.apply();
	}

	/** The callers hand over the number as its text; getDoubleFromPreference reads it back. */
	public void saveDoubleInPreference(String strKey, String value)
	{
		edit.putString(strKey, value);
		edit.apply();
	}

	public void commitPreference()
	{
		// commit() writes synchronously on the calling thread and returns once the file is on
		// disk, so it should stay off the main thread when it is slow.
		edit.commit();
	}

	public String getStringFromPreference(String strKey, String defaultValue)
	{
		return preferences.getString(strKey, defaultValue);
	}

	public int getIntFromPreference(String strKey, int defaultValue)
	{
		// A key saved under another type, such as a string, makes the platform throw
		// ClassCastException here instead of returning the default.
		return preferences.getInt(strKey, defaultValue);
	}

	public long getLongInPreference(String strKey)
	{
		// An absent key reads as 0, so a stored 0 and a missing key cannot be told apart.
		return preferences.getLong(strKey, 0);
	}

	public boolean getbooleanFromPreference(String strKey, boolean defaultValue)
	{
		return preferences.getBoolean(strKey, defaultValue);
	}

	public double getDoubleFromPreference(String strKey, double defaultValue)
	{
		// Only string values are read; a value saved with saveIntInPreference under the same key
		// would throw ClassCastException.
		String value = preferences.getString(strKey, null);
		if (value == null)
			return defaultValue;
		try
		{
			// Spaces around the number are dropped first, so " 12.5 " reads as 12.5.
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			// Text that is not a number, such as "abc" or "", gives the caller's default instead
			// of an exception.
			return defaultValue;
		}
	}
}
