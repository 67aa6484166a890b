/*
 * List view whose touch interception can be switched off, and which raises a flag each time it
 * intercepts while enabled.
 */
package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	private boolean mScrollable = true;
	private boolean isScrolled = true;
	private Context context;

	public CustomListView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off it never intercepts, leaving touches to its children.
		if (!mScrollable) {
			return false;
		}
		// Set on every intercept call; only setScrolled clears it.
		isScrolled = true;
		return super.onInterceptTouchEvent(ev);

	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;

	}

	public boolean IsScrollable() {
		return mScrollable;
	}
	
	public boolean isScrolled() {
		return isScrolled;
	}

	public void setScrolled(boolean isScrolled) {
		this.isScrolled = isScrolled;
	}

}
