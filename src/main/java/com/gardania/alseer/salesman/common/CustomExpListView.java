/*
 * Expandable list that ignores the size limits passed by its parent and measures against the whole
 * display instead, capped at the screen width and height.
 */
package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ExpandableListView;

import com.gardania.alseer.salesman.BaseActivity;

public class CustomExpListView extends ExpandableListView {

	private Context context;

	public CustomExpListView(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The stored context must be a BaseActivity, otherwise this cast throws on the first
		// measure pass.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		final int height = displayMetrics.heightPixels;
		final int width = displayMetrics.widthPixels;

		int widthSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.AT_MOST);

		int expandSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthSpec, expandSpec);

	}
}
