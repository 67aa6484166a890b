/*
 * Sets up the application object: it keeps static references to itself and its context, and builds
 * one image manager with a memory cache and file-system persistence at startup. It also offers two
 * static stores for handing objects between components: a single slot and a key map created on
 * first use.
 */
package com.gardania.alseer.salesman;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.gardania.alseer.salesman.common.FilesStorage;

import httpimage.FileSystemPersistence;
import httpimage.HttpImageManager;

import java.util.HashMap;

public class MyApplicationNew extends MultiDexApplication {
	public static Context mContext = null;
	public static boolean IsLargeData = true;
	private static Object dataObject;
	public static HashMap<String, Object> hashMap;
	private HttpImageManager mHttpImageManager;
	public static MyApplicationNew instance;
	public static String MyLock = "Lock";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Set only while still null, so a context assigned earlier is kept.
		if (mContext == null)
			mContext = this;
		mHttpImageManager = new HttpImageManager(
				HttpImageManager.createDefaultMemoryCache(),
				new FileSystemPersistence(FilesStorage.getImageCacheDirectory()));
	}

	public HttpImageManager getHttpImageManager() {
		return mHttpImageManager;
	}

	public static void setData(Object dataObject) {
		MyApplicationNew.dataObject = dataObject;
	}

	public static void setData(String key, Object obj) {
		if (hashMap == null)
			hashMap = new HashMap<>();
		hashMap.put(key, obj);

	}

	/**
	 * Returns null when the map was never created or has no such key.
	 */
	public static Object getData(String key) {
		if (hashMap != null)
			if (hashMap.containsKey(key))
				return hashMap.get(key);
		return null;
	}

	public static Object getData() {
		return dataObject;
	}

	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}

	public static MyApplicationNew getInstance() {
		return instance;
	}
}
