package com.gardania.alseer.salesman.viewpager.extensions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A row of tabs for a ViewPager, one per page titled by the adapter's getPageTitle, with a line
 * under the selected tab that follows the paging and dividers between the tabs. A tab can show a
 * count after its title (setTabText). Tapping a tab shows its page. It is a TabLayout, so the
 * screens that take the same "tabs" view as a TabLayout (setupWithViewPager, getSelectedTabPosition)
 * can use it too.
 */
public class PagerSlidingTabStrip extends TabLayout {
	private final Paint dividerPaint = new Paint();
	private final SparseIntArray counts = new SparseIntArray();
	private final int dividerPadding;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private final ViewPager.OnPageChangeListener forwarder = new ViewPager.OnPageChangeListener() {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (delegate != null)
				delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		public void onPageSelected(int position) {
			if (delegate != null)
				delegate.onPageSelected(position);
		}

		public void onPageScrollStateChanged(int state) {
			if (delegate != null)
				delegate.onPageScrollStateChanged(state);
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTabMode(MODE_SCROLLABLE);
		setWillNotDraw(false);
		dividerPadding = dp(12);
		setSelectedTabIndicatorColor(0xFF666666);
		dividerPaint.setColor(0x1A000000);
		dividerPaint.setStrokeWidth(dp(1));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		setupWithViewPager(pager);
		// Added after the TabLayout's own listener, so the delegate hears of a change after the tabs
		// have followed it.
		pager.removeOnPageChangeListener(forwarder);
		pager.addOnPageChangeListener(forwarder);
		showCounts();
	}

	/** Told of the pager's page changes after the strip has followed them. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	/** Builds the tabs again from the pager's adapter. */
	public void notifyDataSetChanged() {
		if (pager == null || pager.getAdapter() == null)
			return;
		setupWithViewPager(pager);
		showCounts();
	}

	/** Shows the count after the tab's title, e.g. "Pending (3)". */
	public void setTabText(int position, int count) {
		counts.put(position, count);
		showTitle(position);
	}

	public int getSelectedTab() {
		return pager == null ? getSelectedTabPosition() : pager.getCurrentItem();
	}

	public void setTextColor(int color) {
		setTabTextColors(color, color);
	}

	public void setDividerColor(int color) {
		dividerPaint.setColor(color);
		invalidate();
	}

	private void showCounts() {
		for (int i = 0; i < getTabCount(); i++)
			showTitle(i);
	}

	private void showTitle(int position) {
		Tab tab = getTabAt(position);
		if (tab == null || pager == null || pager.getAdapter() == null)
			return;
		CharSequence title = pager.getAdapter().getPageTitle(position);
		String text = title == null ? "" : title.toString();
		if (counts.indexOfKey(position) >= 0)
			text += " (" + counts.get(position) + ")";
		tab.setText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup))
			return;
		ViewGroup strip = (ViewGroup) getChildAt(0);
		int height = getHeight();
		for (int i = 0; i < strip.getChildCount() - 1; i++) {
			View tab = strip.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
