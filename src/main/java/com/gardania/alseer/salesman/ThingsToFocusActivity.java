/*
 * Shows a swipeable set of "things to focus" cards, each with an image, a title and body text, in
 * a ViewPager with a row of dot indicators beneath it. The list comes from the launching intent's
 * "vecThingstofocusDO" extra when one is present. Otherwise it comes from a background query for
 * the "THINGS_TO_FOCUS" type. Either way, refreshView builds MyPagerAdapter and the dots on the UI
 * thread, or shows a not-available message when the list is null or empty. MyPagerAdapter inflates
 * one card per position, turns relative image paths into full URLs and loads them through the HTTP
 * image manager, falling back to a placeholder.
 */
package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.net.Uri;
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

public class ThingsToFocusActivity extends BaseActivity {

	//-------------------------------------------------------------------------
	// LinearLayout
	//-------------------------------------------------------------------------
	private LinearLayout llThingstoFocus, llPagerTab;

	//-------------------------------------------------------------------------
	// TextView
	//-------------------------------------------------------------------------
	private TextView tvThingsToFocusNotAvialable;

	//-------------------------------------------------------------------------
	// Viewpager
	//-------------------------------------------------------------------------
	private ViewPager pager;

	//-------------------------------------------------------------------------
	// PagerAdapter
	//-------------------------------------------------------------------------
	private MyPagerAdapter adapter;

	//-------------------------------------------------------------------------
	// Button
	//-------------------------------------------------------------------------
	private Button btnFinish;

	//-------------------------------------------------------------------------
    // String Array
	//-------------------------------------------------------------------------
	public String[] htmlfiles = {"Page1.html", "Page2.html", "Page3.html" };

	//-------------------------------------------------------------------------
	// DO
	//-------------------------------------------------------------------------
	private ArrayList<ThingstofocusDO> vecThingstofocusDO = new ArrayList<ThingstofocusDO>();

	@Override
	public void initialize(){
		llThingstoFocus = (LinearLayout) inflater.inflate(R.layout.thingstofocus, null);
		pager = (ViewPager) llThingstoFocus.findViewById(R.id.pager);
		llPagerTab = (LinearLayout) llThingstoFocus.findViewById(R.id.llPagerTab);
		tvThingsToFocusNotAvialable = (TextView) llThingstoFocus.findViewById(R.id.tv_things_to_focus_not_available);
		btnFinish = (Button) llThingstoFocus.findViewById(R.id.btnFinish);
		// Keeps up to three pages on each side of the current one alive, so nearby swipes reuse
		// cards instead of inflating them and loading their images again.
		pager.setOffscreenPageLimit(3);
		// Converts 10dp to pixels for the screen density, e.g. 10dp becomes 30px at density 3.0,
		// so the gap between pages looks the same on every screen.
		int pageDIP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		pager.setPageMargin(pageDIP);
	    pager.setEnabled(false);
        pager.setClickable(false);
		llBody.addView(llThingstoFocus, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		if(getIntent().hasExtra("vecThingstofocusDO")){
			// An unchecked cast of the extra. No query is needed here, so refreshView runs
			// directly on the UI thread.
			vecThingstofocusDO = (ArrayList<ThingstofocusDO>) getIntent().getExtras().get("vecThingstofocusDO");
			refreshView();
		} else {
			loadData();
		}

		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void loadData(){
		showLoader(getString(R.string.please_wait));
		Thread loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				ThingstoFocusDA thingstoFocusDA = new ThingstoFocusDA();
				// The worker thread assigns the field, and refreshView reads it only after
				// runOnUiThread posts back.
				vecThingstofocusDO = thingstoFocusDA.getAllThingstofocus("THINGS_TO_FOCUS");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshView();
						hideLoader();
					}
				});
			}
		});
		loadThread.start();
	}

	/**
	 * Creating a new adapter on each call resets the pager to the list now held in
	 * vecThingstofocusDO.
	 */
	private void refreshView(){
		if(vecThingstofocusDO != null && vecThingstofocusDO.size() > 0){
			tvThingsToFocusNotAvialable.setVisibility(View.GONE);
			adapter = new MyPagerAdapter(vecThingstofocusDO);
			pager.setAdapter(adapter);
			// Passing false builds the dot row from scratch for the new adapter.
			refreshPageController(false);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					// onPageScrolled fires many times during a drag, and each call reads
					// getCurrentItem, so the highlighted dot moves as soon as the pager's current
					// item changes.
					refreshPageController(true);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});
		} else {
			tvThingsToFocusNotAvialable.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With false, it rebuilds the dot row as one plain dot per page and then highlights the
	 * current page. With true, it only swaps the drawables on the existing dots. For example, with
	 * three pages and current item 1, the dots end up plain, highlighted, plain.
	 */
	private void refreshPageController(boolean isScroll){
		if(isScroll){
			int selectedPosition = pager.getCurrentItem();
			// The bound count <= getCount()-1 is the same as count < getCount(), and refreshView
			// only calls this for a non-empty list.
			for(int count = 0; count <= adapter.getCount()-1; count++){
				if(count == selectedPosition){
					// The null check skips positions that have no dot, in case the dot row is
					// shorter than the adapter count.
					if((ImageView)llPagerTab.getChildAt(count) != null) {
						((ImageView)llPagerTab.getChildAt(count)).setImageResource(R.drawable.pager_dot_h);
					}
				} else {
					if((ImageView)llPagerTab.getChildAt(count) != null) {
						((ImageView)llPagerTab.getChildAt(count)).setImageResource(R.drawable.pager_dot);
					}
				}
			}
		} else {
			// Clearing first stops a repeated refreshView from adding a second set of dots.
			llPagerTab.removeAllViews();
			for(int count = 0; count <= adapter.getCount()-1; count++){
				ImageView img = new ImageView(this);
				img.setPadding(2, 2, 2, 2);
				img.setImageResource(R.drawable.pager_dot);
				llPagerTab.addView(img);
			}
			int selectedPosition = pager.getCurrentItem();
			if((ImageView)llPagerTab.getChildAt(selectedPosition) != null) {
				((ImageView)llPagerTab.getChildAt(selectedPosition)).setImageResource(R.drawable.pager_dot_h);
			}
		}
    }

	/**
	 * Keeps the list it was given for building cards, while getCount reads the activity's field.
	 * When refreshView creates the adapter, the two refer to the same list.
	 */
	private class MyPagerAdapter extends PagerAdapter {
        ArrayList<ThingstofocusDO> vectorthingstofocus;

		public MyPagerAdapter(ArrayList<ThingstofocusDO> vectorthingstofocus) {
			this.vectorthingstofocus = vectorthingstofocus;
		}

		/**
		 * Inflates one card, fills it from the item at position, attaches it to the pager and
		 * returns the card itself as the page key, which isViewFromObject and destroyItem rely on.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {
            ThingstofocusDO tdo = vectorthingstofocus.get(position);
            LinearLayout llThingsToFocusCell = (LinearLayout) getLayoutInflater().inflate(R.layout.thingstofocus_pagercell, null);

			ImageView ivContentImg = (ImageView) llThingsToFocusCell.findViewById(R.id.iv_contentimg);
            TextView tvContentTitle  = (TextView) llThingsToFocusCell.findViewById(R.id.tv_contentTitle);
			TextView tvContent = (TextView) llThingsToFocusCell.findViewById(R.id.tv_content);
			ProgressBar ivProgress = (ProgressBar) llThingsToFocusCell.findViewById(R.id.iv_Progress);

            llThingsToFocusCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			String ImageURl = tdo.ImagePath;

			// A path containing "../" or "~/" has that prefix replaced by IMAGE_GLOBAL_URL, e.g.
			// "../img/a.jpg" becomes IMAGE_GLOBAL_URL followed by "img/a.jpg". When both are
			// present, only the "../" form is replaced.
			if (!TextUtils.isEmpty(ImageURl) && ImageURl.contains("../")) {
				ImageURl = tdo.ImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else if (!TextUtils.isEmpty(ImageURl) && ImageURl.contains("~/")) {
				ImageURl = tdo.ImagePath.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
			}

			ivContentImg.setTag(ImageURl);

			if(!TextUtils.isEmpty(ImageURl)) {
				// Spaces are encoded as %20 in both the URI and the request key, e.g. "top
				// item.jpg" becomes "top%20item.jpg".
				Uri uri = Uri.parse(ImageURl.replaceAll(" ", "%20"));
				if (uri != null) {
					// A null bitmap from loadImage shows the placeholder image, and the progress
					// bar is hidden in either case.
					Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivContentImg, ImageURl.replaceAll(" ", "%20")));
					if (bitmap != null) {
						ivContentImg.setImageBitmap(bitmap);
					} else {
						ivContentImg.setImageResource(R.drawable.no_image_land);
					}
					ivProgress.setVisibility(View.GONE);
				}
			} else {
				ivContentImg.setImageResource(R.drawable.no_image_land);
				ivProgress.setVisibility(View.GONE);
			}

            ((ViewPager) collection).addView(llThingsToFocusCell);
            tvContentTitle.setText(tdo.Title);
			tvContent.setText(tdo.Content);
			// The normal font is applied to the whole card first and the title is then overridden
			// with semibold. Reversing these two calls would give the title the normal font.
			setTypeFaceRobotoNormal(llThingsToFocusCell);
			tvContentTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			return llThingsToFocusCell;
		}

		/**
		 * Removes the card that instantiateItem returned as this page's key.
		 */
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((LinearLayout) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object is the card view itself, so an identity check is enough.
			return view == ((LinearLayout) object);
		}
		
		@Override
		public int getCount() {
			return vecThingstofocusDO.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}
}
