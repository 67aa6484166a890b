package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * Saving captured images and rounding thumbnails.
 */
public class BitmapsUtiles
{
	/** Saves the bitmap as a new JPEG in the pictures folder and returns its path; "" when it cannot. */
	public static String saveVerifySignature(Bitmap bitmap)
	{
		File file = FileUtils.getOutputImageFile("Images");
		if (bitmap == null || file == null)
			return "";
		return BitmapUtilsLatLang.saveVerifySignature(bitmap, file.getAbsolutePath());
	}

	/** A copy with corners rounded to the given radius in pixels; null for a null bitmap. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius)
	{
		if (bitmap == null)
			return null;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
