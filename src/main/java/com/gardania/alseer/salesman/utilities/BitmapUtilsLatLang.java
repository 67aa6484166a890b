package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Captured photos: decoding them at a bounded size, stamping them with where and when they were
 * taken (the customer, the latitude and longitude, the time), and saving them. Each process
 * method returns a new bitmap and leaves the source as it was; callers recycle the source.
 */
public class BitmapUtilsLatLang
{
	/** The image in the file, shrunk by a power of two until it fits reqWidth x reqHeight; null if unreadable. */
	public static Bitmap decodeSampledBitmapFromResource(File file, int reqWidth, int reqHeight)
	{
		if (file == null || !file.isFile())
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth || options.outHeight / (sampleSize * 2) >= reqHeight)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** As decodeSampledBitmapFromResource, with the size given in density-independent pixels. */
	public static Bitmap decodeSampledBitmapFromResource(File file, int reqWidth, int reqHeight, Context context, float density)
	{
		return decodeSampledBitmapFromResource(file, Math.round(reqWidth * density), Math.round(reqHeight * density));
	}

	public static Bitmap decodeSampledBitmapFromResource1(File file, int reqWidth, int reqHeight, Context context, float density)
	{
		return decodeSampledBitmapFromResource(file, reqWidth, reqHeight, context, density);
	}

	/** Stamps the location only. */
	public static Bitmap getBitMap(Bitmap bitmap, String path, String latitude, String longitude)
	{
		return stamp(bitmap, latitude, longitude);
	}

	public static Bitmap processBitmap2(Bitmap bitmap, String latitude, String longitude, String text)
	{
		return stamp(bitmap, latitude, longitude, text);
	}

	public static Bitmap processBitmap22(Bitmap bitmap, String latitude, String longitude, String text)
	{
		return stamp(bitmap, latitude, longitude, text);
	}

	public static Bitmap processBitmap3(Bitmap bitmap, String latitude, String longitude, String text)
	{
		return stamp(bitmap, latitude, longitude, text);
	}

	public static Bitmap processBitmapMer(Bitmap bitmap, String latitude, String longitude, String checkMark)
	{
		return stamp(bitmap, latitude, longitude, checkMark);
	}

	public static Bitmap processBitmapPlanogram(Bitmap bitmap, String latitude, String longitude, String watermarkText)
	{
		return stamp(bitmap, latitude, longitude, watermarkText);
	}

	public static Bitmap processBitmapAssets(Bitmap bitmap, String latitude, String longitude, String text, String site)
	{
		return stamp(bitmap, latitude, longitude, text, site);
	}

	/** The customer's code and name go on the photo with the location; path is where it came from. */
	public static Bitmap processBitmap24(Bitmap bitmap, String latitude, String longitude, String path, String site, String siteName)
	{
		return stamp(bitmap, latitude, longitude, site, siteName);
	}

	/** Writes the bitmap to the path as a JPEG (quality 90), replacing the file. */
	public static String saveVerifySignature(Bitmap bitmap, String path)
	{
		if (bitmap == null || path == null)
			return path;
		try (FileOutputStream out = new FileOutputStream(path))
		{
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
				return "";
		}
		catch (Exception e)
		{
			LogUtils.errorLog("BitmapUtilsLatLang", "saveVerifySignature " + e);
			return "";
		}
		return path;
	}

	/**
	 * A copy of the bitmap with a dark band at the bottom holding the non-empty extra lines, the
	 * latitude and longitude, and the current date and time; null for a null bitmap.
	 */
	private static Bitmap stamp(Bitmap bitmap, String latitude, String longitude, String... extras)
	{
		if (bitmap == null)
			return null;
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		List<String> lines = new ArrayList<String>();
		for (String extra : extras)
			if (extra != null && extra.trim().length() > 0)
				lines.add(extra.trim());
		lines.add("Lat: " + (latitude == null ? "" : latitude) + "  Lng: " + (longitude == null ? "" : longitude));
		lines.add(CalendarUtils.getFormatedDatefromStringWithTime(CalendarUtils.getCurrentDateTime()));

		Canvas canvas = new Canvas(result);
		float textSize = Math.max(12f, result.getWidth() / 30f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		float lineHeight = textSize * 1.3f;
		float top = result.getHeight() - lineHeight * lines.size() - textSize * 0.5f;
		paint.setColor(Color.argb(140, 0, 0, 0));
		canvas.drawRect(0, top, result.getWidth(), result.getHeight(), paint);
		paint.setColor(Color.WHITE);
		for (int i = 0; i < lines.size(); i++)
			canvas.drawText(lines.get(i), textSize * 0.5f, top + lineHeight * (i + 1) - textSize * 0.2f, paint);
		return result;
	}
}
