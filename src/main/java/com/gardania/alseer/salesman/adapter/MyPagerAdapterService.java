/*
 * Builds one ViewPager page per ThingstofocusDO in the given list, showing its title, content and
 * an image fetched through the hosting activity's HttpImageManager. instantiateItem inflates and
 * fills a page, adds it to the pager and returns the page itself as the page key. isViewFromObject
 * then matches pages by identity, and destroyItem removes the same view. The context must be a
 * BaseActivity, because it supplies both the layout inflater and the image manager.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;

public class MyPagerAdapterService extends PagerAdapter{
	
	/**
	 * Prefix marking a relative image path; for example "~/img/a.png" becomes
	 * ServiceURLs.IMAGE_GLOBAL_URL followed by "img/a.png".
	 */
	private String replace="~/";
	private Context context ;
 private   String[] promotionsArr= new String[] {"Buy 2 get 1 free","Buy 3 get 50% off","Buy 4 to save to 10 rs","Buy 1 get 1 free"};
	private ArrayList<ThingstofocusDO> vectorthingstofocus;
	
	public MyPagerAdapterService(Context context, ArrayList<ThingstofocusDO> vectorthingstofocus) {
		this.context=context;
		this.vectorthingstofocus = vectorthingstofocus;
	}
	
	@Override
    public Object instantiateItem(View collection, int position) {

    	// Casting the context to BaseActivity throws ClassCastException if the adapter was built
    	// with any other Context.
    	LinearLayout  mCurrentView2 = (LinearLayout)(((BaseActivity)context).getLayoutInflater()).inflate(R.layout.newlaunches_pagercell, null);

    	ImageView ivcontentimg =	(ImageView)mCurrentView2.findViewById(R.id.iv_contentimg) ;
	((TextView)mCurrentView2.findViewById(R.id.tv_title)).setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	TextView tvDescription = (TextView)mCurrentView2.findViewById(R.id.tvDescription) ;
		tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

	((TextView)mCurrentView2.findViewById(R.id.tv_content)).setTypeface(AppConstants.SanFranciscoDisplay_Medium);

		TextView tvPromotions = (TextView)mCurrentView2.findViewById(R.id.tvPromotions) ;
		tvPromotions.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

	TextView tvPromotionsContent = (TextView)mCurrentView2.findViewById(R.id.tvPromotionsContent) ;
		tvPromotionsContent.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

	// Position comes from the pager and stays below getCount, so it indexes the list directly.
	ThingstofocusDO tdo =vectorthingstofocus.get(position);

		// Makes the page fill the pager in both directions.
		LinearLayout.LayoutParams lyParams=new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mCurrentView2.setLayoutParams(lyParams);

	    {
	    	
	    	
	    	// An empty path skips image loading, leaving the ImageView as inflated.
	    	if(!tdo.ImagePath.equalsIgnoreCase(""))
		    {	
	    	
				 // relative paths are resolved against the global image URL
				 if(tdo.ImagePath.contains(replace) )
				 {
					 
					 String urlString =tdo.ImagePath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
					 
					 Uri imageUri = Uri.parse(urlString);
					 if (imageUri != null) 
					 {  
						Bitmap bitmap;
						 // The request carries the target ImageView; a bitmap returned at once is
						 // set immediately, and a null result leaves the view unchanged here.
						 bitmap =((BaseActivity)context).getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, ivcontentimg,urlString));
						 if (bitmap != null) 
						 {
							 ivcontentimg.setImageBitmap(bitmap);   
						 } 
					 }
					 
				 }
				 else
				 {
					 // Paths without the prefix are treated as full URLs and parsed unchanged.
					 String urlString =tdo.ImagePath;
					 Uri imageUri = Uri.parse(urlString);
					 if (imageUri != null) 
					 {  
						Bitmap bitmap;
						 bitmap =((BaseActivity)context).getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, ivcontentimg,urlString));
						 if (bitmap != null) 
						 {
							 ivcontentimg.setImageBitmap(bitmap);   
						 } 
					 }
				 }
			 }
	    	
	    }
         ((ViewPager) collection).addView(mCurrentView2);

        ((TextView)mCurrentView2.findViewById(R.id.tv_title)).setText(tdo.Title);
       ((TextView)mCurrentView2.findViewById(R.id.tv_content)).setText(tdo.Content);
        	
        // The returned page view is the key later passed to isViewFromObject and destroyItem.
        return mCurrentView2;
    }

    /**
     * The cast matches instantiateItem, which always returns a LinearLayout.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((LinearLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
    
    
    
    /**
     * Page count tracks the list size, so the list must not be null.
     */
    @Override
    public int getCount() {
        return vectorthingstofocus.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
