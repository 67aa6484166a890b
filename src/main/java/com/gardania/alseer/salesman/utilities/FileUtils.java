package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.MyApplicationNew;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files the app writes: captured images go to the app's pictures folder, one sub-folder a kind.
 */
public class FileUtils
{
	/** Told how far a file download has come (percent) and when it ends. */
	public interface DownloadListner
	{
		void onProgrss(int percent);

		void onComplete();

		void onError();
	}

	/**
	 * A new, not yet existing image file under the pictures folder's sub-folder (created when
	 * missing), named after the current time; null when the folder cannot be made.
	 */
	public static File getOutputImageFile(String folderName)
	{
		if (MyApplicationNew.mContext == null)
			return null;
		File base = MyApplicationNew.mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
		if (base == null)
			base = new File(MyApplicationNew.mContext.getFilesDir(), "Pictures");
		File folder = new File(base, folderName);
		if (!folder.isDirectory() && !folder.mkdirs())
			return null;
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
		return new File(folder, "IMG_" + stamp + ".jpg");
	}
}
