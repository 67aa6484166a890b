/*
 * Shows the NEW_LAUNCH items in a pager backed by MyPagerAdapterService, with a dot row that
 * tracks the current page. initialize starts a thread that runs loadNewLaunData and then, on the
 * UI thread, installs the adapter, builds the dots and attaches the scroll listener. When no items
 * come back, the pager stays without an adapter and the dot row stays empty, with no message
 * shown. Tapping Finish closes the screen.
 */
package com.gardania.alseer.salesman;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.adapter.MyPagerAdapterService;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.ThingstoFocusDA;
import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class NewLunchesActivity extends BaseActivity {

	private MyPagerAdapterService adapterService;
	private LinearLayout llNewLaunches, llPagerTab;
	private TextView tvFinish;
	private ViewPager pager;
	private String replace="~/";
	private ArrayList<ThingstofocusDO> vecThingstofocusDOs=new ArrayList<ThingstofocusDO>();
	@Override
	public void initialize() 
	{
		llNewLaunches = (LinearLayout) inflater.inflate(R.layout.layout_newlaunches, null);
		pager=(ViewPager) llNewLaunches.findViewById(R.id.pagerNewLaunches);
		llPagerTab=(LinearLayout) llNewLaunches.findViewById(R.id.llPagerTab);
		tvFinish=(TextView) llNewLaunches.findViewById(R.id.tvFinish);
		tvFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// The database read runs off the UI thread; adapter and listener setup is posted back with
		// runOnUiThread, because both touch views.
		Runnable task	=	new Runnable() 
		{
			public void run() 
			{
				loadNewLaunData();
				runOnUiThread(new Runnable() 
				{
					
					@Override
					public void run() 
					{
						// An adapter is only created for a non-empty list, so
						// refreshPageController always runs with adapterService already set.
						if(vecThingstofocusDOs!=null && vecThingstofocusDOs.size()>0)
						{
							adapterService = new MyPagerAdapterService(NewLunchesActivity.this,vecThingstofocusDOs );
							pager.setAdapter(adapterService);
							refreshPageController(false);
							pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
							{
								
								@Override
								public void onPageSelected(int position)
								{
								}
								
								@Override
								public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
								{
									// Recolours the dots on every scroll callback, so the
									// highlight follows getCurrentItem during a swipe.
									refreshPageController(true);
								}
								
								@Override
								public void onPageScrollStateChanged(int state) {
								}
							});
						}
						
					}
				});
			}
		};
		Thread t	=	new Thread(task);
		t.start();
		pager.setOffscreenPageLimit(3);
		// Converts 30 dp to pixels, e.g. 90 px at a density of 3.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setEnabled(false);
		pager.setClickable(false);
		llBody.addView(llNewLaunches,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * With false it rebuilds one dot per page and highlights the current one; with true it only
	 * recolours the existing dots. getChildAt returns null for an index with no child, so a
	 * missing dot is skipped.
	 */
	private void refreshPageController(boolean isScrolling) {
		if(!isScrolling)
		{
			llPagerTab.removeAllViews();
			for(int i=0;i<=adapterService.getCount()-1;i++)
			{
				ImageView dot = new ImageView(this);
				dot.setPadding(2, 2, 2, 2);
				dot.setImageResource(R.drawable.pager_dot);
				llPagerTab.addView(dot);
			}
			int currentItem=pager.getCurrentItem();
			
			if(((ImageView)llPagerTab.getChildAt(currentItem))!=null)
			{
				((ImageView)llPagerTab.getChildAt(currentItem)).setImageResource(R.drawable.pager_dot_h);
			}
		}
		else
		{
			int currentItem=pager.getCurrentItem();
			
			for(int i=0;i<=adapterService.getCount()-1;i++)
			{
				if(i==currentItem)
				{
					if(((ImageView)llPagerTab.getChildAt(i))!=null)
					{
						((ImageView)llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot_h);
					}
				}
				else
				{
					if(((ImageView)llPagerTab.getChildAt(i))!=null)
					{
						((ImageView)llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot);
					}
				}
			}
		}
	}
	
	/**
	 * Replaces the whole list with the NEW_LAUNCH rows; the page type is fixed here and not read
	 * from the intent.
	 */
	public void loadNewLaunData() {
		// loads on the caller's thread so the data is ready when this returns
		ThingstoFocusDA thingstoFocusBL = new ThingstoFocusDA();
		vecThingstofocusDOs = thingstoFocusBL.getAllThingstofocus("NEW_LAUNCH");
	}
}
