/*
 * Shows an image through a Matrix that setImage resets to a fit-and-centre transform. Pinches then
 * scale the matrix about the fingers' focus point, and one-finger drags translate it. zoom tracks
 * the scale relative to the fitted size. moved records whether the current gesture changed the
 * matrix, which decides at lift-off whether the touch counts as a click.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-screen photo view: setImage fits the picture into the given size, two fingers zoom it
 * (1x to 4x) and one finger moves it; a tap still reaches the screen's click listener.
 */
public class TouchImageView extends AppCompatImageView {

	/**
	 * The largest zoom allowed, relative to the fitted size.
	 */
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * 1 is the fitted size; onScale keeps it between 1 and MAX_ZOOM.
	 */
	private float zoom = 1f;
	private boolean moved;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps each step so that zoom stays within 1 to 4: at zoom 3 a factor of 1.5 is
				// cut to 4/3, giving 4; at zoom 1.2 a factor of 0.5 is raised to 1/1.2, giving 1.
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				moved = true;
				return true;
			}
		});
	}

	/** Shows the bitmap scaled to fit width x height (the view's size when those are 0) and centred. */
	public void setImage(Bitmap bitmap, int width, int height) {
		setImageBitmap(bitmap);
		if (bitmap == null)
			return;
		// Without a given size, the screen's pixel size is used.
		int w = width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
		int h = height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
		// The smaller ratio makes both sides fit: a 2000x1000 image in 1000x1000 scales by 0.5 to
		// 1000x500, then shifts down 250 to be centred.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
		// The new matrix is the fitted size, so the zoom count starts again at 1.
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so it can track a pinch while the switch below
		// handles drags.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The image is dragged only by a single finger while no pinch is running.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				float dx = event.getX() - last.x, dy = event.getY() - last.y;
				// A step of 2 pixels or less neither moves the image nor cancels the click, but
				// last still advances.
				if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
					matrix.postTranslate(dx, dy);
					setImageMatrix(matrix);
					moved = true;
				}
				last.set(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, dragging continues from the one that stays, so the image does
			// not jump; if index 0 leaves, index 1 remains.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		case MotionEvent.ACTION_UP:
			// Only a touch that neither dragged nor zoomed the image counts as a click.
			if (!moved)
				performClick();
			break;
		default:
			break;
		}
		// Always consumed, so the view receives the rest of the gesture.
		return true;
	}
}
