package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Map markers for the journey plan: the pin drawable with the customer's visit sequence written
 * on it.
 */
public class MapUtils
{
	private final float density;

	public MapUtils(Context context)
	{
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The pin with the text centred in its upper part; a visited customer's number is grey, any
	 * other white. A drawable that is no bitmap gives a plain 40dp pin-sized image.
	 */
	public Bitmap GetBitmapMarker(Context context, int resourceId, String text, boolean isVisited)
	{
		Bitmap pin = BitmapFactory.decodeResource(context.getResources(), resourceId);
		int size = (int) (40 * density);
		Bitmap marker = pin != null ? pin.copy(Bitmap.Config.ARGB_8888, true) : Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(marker);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(isVisited ? Color.LTGRAY : Color.WHITE);
		paint.setTextSize(12 * density);
		paint.setFakeBoldText(true);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		canvas.drawText(text, (marker.getWidth() - bounds.width()) / 2f, marker.getHeight() / 2f, paint);
		return marker;
	}
}
