/*
 * Thin wrappers over android.util.Log at error, debug and info level; prefixing "" turns a null
 * message into the text "null".
 */
package com.gardania.alseer.salesman.utilities;

import android.util.Log;

/**
 * Logging under a tag.
 */
public class LogUtils
{
	public static void errorLog(String tag, String message)
	{
		Log.e(tag, "" + message);
	}

	public static void debug(String tag, String message)
	{
		Log.d(tag, "" + message);
	}

	public static void infoLog(String tag, String message)
	{
		Log.i(tag, "" + message);
	}
}
