package com.gardania.alseer.salesman.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;

import java.io.File;

import httpimage.HttpImageManager;

/**
 * Shows survey answer images as thumbnails: a file on the device is decoded at the thumbnail
 * size, an address is loaded through the application's HttpImageManager.
 */
public class ImageLoader
{
	private final Context context;
	private final int width;
	private final int height;

	public ImageLoader(Context context, int width, int height)
	{
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/** id names the image for the caller only; the path or address alone decides what is shown. */
	public void DisplayImage(String id, String url, Activity activity, ImageView imageView)
	{
		if (url == null || url.trim().length() == 0)
			return;
		File file = new File(url);
		if (file.isFile())
		{
			Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, width, height);
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			return;
		}
		HttpImageManager manager = ((MyApplicationNew) context.getApplicationContext()).getHttpImageManager();
		Bitmap bitmap = manager.loadImage(new HttpImageManager.LoadRequest(Uri.parse(url), imageView, url));
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
