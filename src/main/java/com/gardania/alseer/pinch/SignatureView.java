/*
 * Keeps finished strokes in an offscreen bitmap sized in onSizeChanged and the stroke in progress
 * in path; onDraw paints the bitmap and then the live path. A touch down starts a path, moves
 * extend it with quadratic curves through midpoints, and lift-off burns the path into the bitmap
 * and clears it.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger's strokes drawn in black on white. The screens read the signature
 * through the drawing cache (getDrawingCache), ask isSigned() before they accept it and clear it
 * with resetSign().
 */
public class SignatureView extends View {

	/**
	 * Movement under 4 pixels on both axes is ignored, so jitter adds no segment and does not
	 * count as signing.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private Bitmap bitmap;
	private Canvas canvas;
	private float lastX, lastY;
	private boolean isSigned;

	public SignatureView(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Three density-independent pixels, for example 9 px on a density-3 screen.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		setBackgroundColor(Color.WHITE);
	}

	/** True once the user has drawn a stroke since the pad was made or last reset. */
	public boolean isSigned() {
		return isSigned;
	}

	public void resetSign() {
		path.reset();
		// Erases to transparent so that the white view background shows through.
		if (bitmap != null)
			bitmap.eraseColor(Color.TRANSPARENT);
		isSigned = false;
		// Dropping the cached drawing makes the next getDrawingCache show the cleared pad.
		destroyDrawingCache();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0)
			return;
		// The old strokes are copied to the new bitmap's top-left, so a resize keeps what was
		// drawn, cropped if the view shrank.
		Bitmap old = bitmap;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		if (old != null)
			canvas.drawBitmap(old, 0, 0, null);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		if (bitmap != null)
			c.drawBitmap(bitmap, 0, 0, null);
		c.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over the finger while the user signs.
			getParent().requestDisallowInterceptTouchEvent(true);
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE) {
				// Curving to the midpoint smooths the line: from last (10,10) to a new point
				// (20,14), the segment ends at (15,12) with (10,10) as its control point.
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
				isSigned = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Ends the stroke at the last accepted point before it is drawn into the bitmap; a tap
			// without movement leaves isSigned unchanged.
			path.lineTo(lastX, lastY);
			if (canvas != null)
				canvas.drawPath(path, paint);
			path.reset();
			// Rebuilt later so that the cache includes the stroke just burnt in.
			destroyDrawingCache();
			break;
		default:
			// Other actions, such as cancel, are not consumed and trigger no redraw.
			return false;
		}
		invalidate();
		return true;
	}
}
