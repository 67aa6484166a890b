/*
 * Puts a placeholder resource in an ImageView at once, then asks the application's
 * HttpImageManager for the URL's image with a cache age limit. A bitmap the manager returns
 * straight away is shown here and reported as cached; otherwise the manager's listener later
 * reports the loaded bitmap, or null on error, through the optional UrlImageViewCallback.
 */
package com.gardania.alseer.salesman.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gardania.alseer.salesman.MyApplicationNew;

import httpimage.HttpImageManager;

/**
 * Shows the image at a URL in an ImageView, with a placeholder until it is loaded. Loading and
 * caching go through the app's HttpImageManager; a stored copy older than the cache duration is
 * loaded again.
 */
public class UrlImageViewHelper {
	/**
	 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
	 */
	private static final long DEFAULT_CACHE_DURATION = 3 * 24 * 60 * 60 * 1000L;

	public static void setUrlDrawable(ImageView imageView, String url, int defaultResource, long cacheDurationMs) {
		setUrlDrawable(imageView, url, defaultResource, cacheDurationMs, null);
	}

	public static void setUrlDrawable(ImageView imageView, String url, int defaultResource, UrlImageViewCallback callback) {
		setUrlDrawable(imageView, url, defaultResource, DEFAULT_CACHE_DURATION, callback);
	}

	private static void setUrlDrawable(final ImageView imageView, final String url, int defaultResource, long cacheDurationMs,
									   final UrlImageViewCallback callback) {
		imageView.setImageResource(defaultResource);
		if (TextUtils.isEmpty(url)) {
			if (callback != null)
				callback.onLoaded(imageView, null, url, false);
			return;
		}
		// The view's application context must be a MyApplicationNew, or this cast throws
		// ClassCastException.
		HttpImageManager manager = ((MyApplicationNew) imageView.getContext().getApplicationContext()).getHttpImageManager();
		Bitmap cached = manager.loadImage(new HttpImageManager.LoadRequest(Uri.parse(url), imageView, new HttpImageManager.OnLoadResponseListener() {
			public void onLoadResponse(HttpImageManager.LoadRequest request, Bitmap bitmap) {
				if (callback != null)
					callback.onLoaded(imageView, bitmap, url, false);
			}

			public void onLoadProgress(HttpImageManager.LoadRequest request, long current, long total) {
			}

			public void onLoadError(HttpImageManager.LoadRequest request, Throwable error) {
				if (callback != null)
					callback.onLoaded(imageView, null, url, false);
			}
		}, url), cacheDurationMs);
		// A non-null return means the manager had the image at hand; the helper shows it itself
		// and reports loadedFromCache true, while the listener's calls always pass false.
		if (cached != null) {
			imageView.setImageBitmap(cached);
			if (callback != null)
				callback.onLoaded(imageView, cached, url, true);
		}
	}
}
