/*
 * Shows a list of ThingstofocusDO items as swipeable pages with a row of dot indicators. The
 * heading is "New Launches" or "Things to Focus", chosen by the PAGETYPE extra. initialize builds
 * the views, then either takes a list passed in the intent or loads one on a background thread
 * through ThingstoFocusDA. Both paths end in refreshView, which installs MyPagerAdapter and builds
 * the dots through refreshPageController. The list field is shared: the loader thread replaces it,
 * the adapter reads its size from it, and the adapter builds its pages from the list handed to its
 * constructor.
 */
package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.ThingstoFocusDA;
import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;

public class NewLaunchesActivity extends BaseActivity {

	/**
	 * Filled either from the intent extra or by loadData; refreshView treats a null or empty list
	 * as nothing to show.
	 */
	private ArrayList<ThingstofocusDO> vecThingstofocusDO = new ArrayList<ThingstofocusDO>();
	public String[] htmlfiles = {"Page1.html","Page2.html","Page3.html"};
	/**
	 * Stays empty unless the intent carries PAGETYPE. Any value other than NEW_LAUNCH
	 * (case-insensitive) gets the Things to Focus texts, and the value is also the filter passed
	 * to getAllThingstofocus.
	 */
	private String PAGETYPE = "";
	
	@Override
	public void initialize() 
	{
		llThingstoFocus = (LinearLayout) inflater.inflate(R.layout.thingstofocus, null);
		pager = (ViewPager) llThingstoFocus.findViewById(R.id.pager);
		llPagerTab = (LinearLayout) llThingstoFocus.findViewById(R.id.llPagerTab);
		tvThingsToFocusNotAvialable = (TextView) llThingstoFocus.findViewById(R.id.tv_things_to_focus_not_available);
		tvthingsfocus = (TextView) llThingstoFocus.findViewById(R.id.tvthingsfocus);
		btnFinish = (Button) llThingstoFocus.findViewById(R.id.btnFinish);
		
		// Keeps up to three pages on each side of the current one attached instead of destroying
		// them.
		pager.setOffscreenPageLimit(3);
		// Converts 10 dp to pixels for the current screen density, e.g. 20 px at a density of 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setEnabled(false);
		pager.setClickable(false);
		// The inflated screen is placed into llBody, which BaseActivity supplies, filling it in
		// both directions.
		llBody.addView(llThingstoFocus, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("PAGETYPE"))
		{
			PAGETYPE = bundle.getString("PAGETYPE");
		}
		
		
		if(PAGETYPE.equalsIgnoreCase("NEW_LAUNCH"))
		{
			tvthingsfocus.setText("New Launches");
			tvThingsToFocusNotAvialable.setText("New Launches not available!");
		}
		else
		{
			tvthingsfocus.setText("Things to Focus");
			tvThingsToFocusNotAvialable.setText("Things to focus not available!");
		}
		
		
		// A list passed in the intent skips the database read entirely. The extra must hold an
		// ArrayList of ThingstofocusDO, or the cast fails.
		if(getIntent().hasExtra("vecThingstofocusDO"))
		{
			vecThingstofocusDO = (ArrayList<ThingstofocusDO>) getIntent().getExtras().get("vecThingstofocusDO");
			refreshView();
		}
		else
		{
			loadData();
		}
		
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	
	/**
	 * Shows the loader, reads on a new thread, then returns to the UI thread for refreshView,
	 * because views may only be changed there. The loader is hidden only after the pages are
	 * rebuilt.
	 */
	private void loadData() 
	{
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			
			@Override
			public void run() 
			{
				
				ThingstoFocusDA thingstoFocusBl = new ThingstoFocusDA();
				
				// Replaces the whole list rather than adding to it; a null result makes
				// refreshView show the not-available text.
				vecThingstofocusDO = thingstoFocusBl.getAllThingstofocus(PAGETYPE);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{
						refreshView();
						hideLoader();
					}
				});
				
			}
		}).start();
	}
	
	
	
	/**
	 * Builds a fresh adapter on every call and rebuilds the dot row. When there are no items, it
	 * only shows the not-available message and leaves the pager's current adapter as it is.
	 */
	private void refreshView() 
	{
		if(vecThingstofocusDO != null && vecThingstofocusDO.size() > 0)
		{
			tvThingsToFocusNotAvialable.setVisibility(View.GONE);
			adapter = new MyPagerAdapter(vecThingstofocusDO);
			pager.setAdapter(adapter);
			refreshPageController(false);
			// Dots are recoloured on every scroll callback rather than on page selection, so the
			// highlight follows getCurrentItem while a swipe is in progress.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					refreshPageController(true);
				}
				
				@Override
				public void onPageSelected(int position) {
				}
			});
		}
		else
		{
			tvThingsToFocusNotAvialable.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * With false it rebuilds one dot per page and highlights the current one; with true it only
	 * swaps the images of the existing dots, so the false call must come first. Example: with 3
	 * items and current item 1, dots 0 and 2 get pager_dot and dot 1 gets pager_dot_h.
	 */
	private void refreshPageController(boolean isSelection)
	{
		if(!isSelection)
		{
			llPagerTab.removeAllViews();
			for(int i = 0; i <= adapter.getCount()-1; i++)
			{
				ImageView dot = new ImageView(this);
				dot.setPadding(2, 2, 2, 2);
				dot.setImageResource(R.drawable.pager_dot);
				llPagerTab.addView(dot);
			}
			int currentItem = pager.getCurrentItem();
			
			// getChildAt returns null for an index with no child, so a missing dot is skipped
			// instead of failing.
			if(((ImageView)llPagerTab.getChildAt(currentItem))!=null)
			{
			((ImageView)llPagerTab.getChildAt(currentItem)).setImageResource(R.drawable.pager_dot_h);
			}
		}
		else
		{
			int currentItem = pager.getCurrentItem();
			
			for(int i = 0; i <= adapter.getCount()-1; i++)
			{
				if(i == currentItem)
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
	
	private MyPagerAdapter adapter;
	private Button btnFinish;
	private LinearLayout llThingstoFocus;
	private LinearLayout llPagerTab;
	private TextView tvThingsToFocusNotAvialable, tvthingsfocus;
    private ViewPager pager;
	
	/**
	 * Uses the View-based instantiateItem and destroyItem overloads. The page view itself is the
	 * key object, which is why isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter 
	{
		ArrayList<ThingstofocusDO> vectorthingstofocus;

		public MyPagerAdapter(ArrayList<ThingstofocusDO> vecThingstofocusDO)
		{
			vectorthingstofocus = vecThingstofocusDO;
		}
		
		/**
		 * The count comes from the activity field, not from vectorthingstofocus; the two agree
		 * only while the field still points at the list given to the constructor.
		 */
		public int getCount() {
			return vecThingstofocusDO.size();
		}

		/**
		 * Inflates one page cell, resolves and loads its image, adds the cell to the pager, fills
		 * in its title and content, and returns the cell as the page key.
		 */
		public Object instantiateItem(View collection, int position)
		{
			ThingstofocusDO thingstofocusDO = vectorthingstofocus.get(position);
			LinearLayout thingstofocuspagercell = (LinearLayout) getLayoutInflater().inflate(R.layout.thingstofocus_pagercell, null);
			ImageView ivContentImage = (ImageView) thingstofocuspagercell.findViewById(R.id.iv_contentimg);
			TextView tvContentTitle = (TextView) thingstofocuspagercell.findViewById(R.id.tv_contentTitle);
			TextView tvContent = (TextView) thingstofocuspagercell.findViewById(R.id.tv_content);
			ProgressBar pbiv_loader = (ProgressBar) thingstofocuspagercell.findViewById(R.id.iv_Progress);
			thingstofocuspagercell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// relative server paths are resolved against the image base URL
			String imgurl;
			// "../" is checked before "~/", and replace substitutes every occurrence. For example,
			// "../img/a.jpg" becomes IMAGE_GLOBAL_URL followed by "img/a.jpg". Any other path, an
			// absolute URL included, is used unchanged.
			if(!TextUtils.isEmpty(thingstofocusDO.ImagePath) && thingstofocusDO.ImagePath.contains("../"))
			{
				imgurl = thingstofocusDO.ImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			}
			else if(!TextUtils.isEmpty(thingstofocusDO.ImagePath) && thingstofocusDO.ImagePath.contains("~/"))
			{
				imgurl = thingstofocusDO.ImagePath.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
			}
			else
			{
				imgurl = thingstofocusDO.ImagePath;
			}
			
			ivContentImage.setTag(imgurl);
			if(!TextUtils.isEmpty(imgurl))
			{
				// Spaces are escaped before parsing and before the request, e.g. "new item.jpg"
				// becomes "new%20item.jpg".
				android.net.Uri imageUri = android.net.Uri.parse(imgurl.replaceAll(" ", "%20"));
				if(imageUri!=null)
				{
				// A null bitmap shows the no_image_land placeholder; the progress bar is hidden
				// whichever result comes back.
				Bitmap bitmapImage = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, ivContentImage, imgurl.replaceAll(" ", "%20")));
				if(bitmapImage!=null)
				{
					ivContentImage.setImageBitmap(bitmapImage);
				}
				else
				{
					ivContentImage.setImageResource(R.drawable.no_image_land);
				}
				pbiv_loader.setVisibility(View.GONE);
				}
			}
			else
			{
				ivContentImage.setImageResource(R.drawable.no_image_land);
				pbiv_loader.setVisibility(View.GONE);
			}
			((ViewPager) collection).addView(thingstofocuspagercell);
			tvContentTitle.setText(thingstofocusDO.Title);
			tvContent.setText(thingstofocusDO.Content);
			// The title typeface is set after the cell-wide call, so the title ends up semibold
			// whatever the cell-wide call applied to it.
			setTypeFaceRobotoNormal(thingstofocuspagercell);
			tvContentTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			return thingstofocuspagercell;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((LinearLayout) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pages have no titles; an empty string is returned for every position.
			return "";
		}
	}
}
