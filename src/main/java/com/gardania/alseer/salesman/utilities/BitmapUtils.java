package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

/**
 * Signature images for the printers.
 */
public class BitmapUtils
{
	/** Widest signature printed, in dots. */
	private static final int MAX_WIDTH = 384;

	/**
	 * The signature (Base64 image text, or the path of an image file) as printer raster rows:
	 * one byte holds 8 dots from left to right, the high bit first, a set bit printing black.
	 * Null when there is no readable image.
	 */
	public static byte[][] getByteArraySignature(String signature)
	{
		if (signature == null || signature.trim().length() == 0)
			return null;
		Bitmap bitmap = null;
		File file = new File(signature);
		if (file.isFile())
			bitmap = BitmapFactory.decodeFile(signature);
		else
		{
			try
			{
				byte[] data = android.util.Base64.decode(signature, android.util.Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			catch (IllegalArgumentException e)
			{
				LogUtils.errorLog("BitmapUtils", "signature is no image: " + e);
			}
		}
		if (bitmap == null)
			return null;
		if (bitmap.getWidth() > MAX_WIDTH)
			bitmap = Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, Math.max(1, bitmap.getHeight() * MAX_WIDTH / bitmap.getWidth()), true);
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		byte[][] rows = new byte[height][(width + 7) / 8];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
			{
				int pixel = bitmap.getPixel(x, y);
				int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
				// Transparent dots count as paper.
				if (Color.alpha(pixel) > 127 && luminance < 128)
					rows[y][x / 8] |= (byte) (0x80 >> (x % 8));
			}
		return rows;
	}
}
