package com.gardania.alseer.salesman.common;

import com.gardania.alseer.salesman.MyApplicationNew;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public class FilesStorage
{
	/** The folder downloaded images are cached in (created when missing). */
	public static String getImageCacheDirectory()
	{
		File folder = new File(MyApplicationNew.mContext.getCacheDir(), "images");
		folder.mkdirs();
		return folder.getAbsolutePath();
	}
}
