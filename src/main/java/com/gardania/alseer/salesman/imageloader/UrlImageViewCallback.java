package com.gardania.alseer.salesman.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when UrlImageViewHelper has loaded an image (loadedBitmap null when it
 * could not be loaded); loadedFromCache is true when it came from memory without loading.
 */
public interface UrlImageViewCallback {
	void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache);
}
