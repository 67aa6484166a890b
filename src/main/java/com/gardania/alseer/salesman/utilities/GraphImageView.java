package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Half-dial gauge of target achievement drawn over the view's image: the needle stands at the
 * achieved share of the target (left = none, right = all or more) and a short mark shows where
 * the achievement should be by today.
 */
public class GraphImageView extends ImageView
{
	private float minimum, target, achieved, expected;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphImageView(Context context)
	{
		super(context);
	}

	public GraphImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void moveNeedle(float minimum, float target, float achieved, float expected)
	{
		this.minimum = minimum;
		this.target = target;
		this.achieved = achieved;
		this.expected = expected;
		invalidate();
	}

	/** Angle in degrees from the left end of the dial (0 to 180). */
	private float angleOf(float value)
	{
		float range = target - minimum;
		float share = range <= 0 ? 0 : (value - minimum) / range;
		return 180f * Math.max(0f, Math.min(1f, share));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() * 0.9f;
		float radius = Math.min(getWidth() / 2f, getHeight() * 0.8f);
		paint.setStrokeWidth(Math.max(2f, radius / 40f));
		paint.setColor(Color.GRAY);
		drawRay(canvas, cx, cy, angleOf(expected), radius * 0.9f, radius);
		paint.setColor(Color.RED);
		drawRay(canvas, cx, cy, angleOf(achieved), 0, radius * 0.85f);
	}

	private void drawRay(Canvas canvas, float cx, float cy, float angle, float from, float to)
	{
		double rad = Math.toRadians(180 - angle);
		float dx = (float) Math.cos(rad), dy = (float) -Math.sin(rad);
		canvas.drawLine(cx + dx * from, cy + dy * from, cx + dx * to, cy + dy * to, paint);
	}
}
