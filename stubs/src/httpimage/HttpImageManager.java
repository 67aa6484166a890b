/*
 * Stand-in written for this project for the httpimage image loader, which is not served. Loads an
 * image from a URL (or a local file path) into an ImageView off the main thread, keeping it in a
 * memory cache and as a file in the given FileSystemPersistence folder.
 */
package httpimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpImageManager {
	public interface OnLoadResponseListener {
		void onLoadResponse(LoadRequest request, Bitmap bitmap);

		void onLoadProgress(LoadRequest request, long current, long total);

		void onLoadError(LoadRequest request, Throwable error);
	}

	public static class LoadRequest {
		final Uri uri;
		final ImageView imageView;
		final OnLoadResponseListener listener;
		final boolean onCallingThread;

		/** imagePath is the path the caller made the uri from; the uri alone names the image. */
		public LoadRequest(Uri uri, ImageView imageView, String imagePath) {
			this(uri, imageView, null, imagePath);
		}

		public LoadRequest(Uri uri, ImageView imageView, OnLoadResponseListener listener, String imagePath) {
			this(uri, imageView, listener, false);
		}

		/**
		 * With onCallingThread, loadImage loads the image on the calling thread (a worker) and
		 * returns it (null when it cannot be had), leaving the view to the caller.
		 */
		public LoadRequest(Uri uri, ImageView imageView, String imagePath, boolean onCallingThread) {
			this(uri, imageView, (OnLoadResponseListener) null, onCallingThread);
		}

		private LoadRequest(Uri uri, ImageView imageView, OnLoadResponseListener listener, boolean onCallingThread) {
			this.uri = uri;
			this.imageView = imageView;
			this.listener = listener;
			this.onCallingThread = onCallingThread;
		}
	}

	private final LruCache<String, Bitmap> memoryCache;
	private final FileSystemPersistence persistence;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> latestKeys = new WeakHashMap<>();
	private volatile int decodingPixelConstraint;

	/** A cache of decoded bitmaps using up to an eighth of the heap. */
	public static LruCache<String, Bitmap> createDefaultMemoryCache() {
		return new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public HttpImageManager(LruCache<String, Bitmap> memoryCache, FileSystemPersistence persistence) {
		this.memoryCache = memoryCache;
		this.persistence = persistence;
	}

	/** Images are decoded down (by powers of two) to at most this many pixels; 0 keeps full size. */
	public void setDecodingPixelConstraint(int pixels) {
		decodingPixelConstraint = pixels;
	}

	public Bitmap loadImage(LoadRequest request) {
		return loadImage(request, Long.MAX_VALUE);
	}

	/**
	 * Gives the image at once when it is in memory. Otherwise returns null and loads it in the
	 * background, from the stored file when it is younger than maxAgeMillis, else from its
	 * address; then sets it on the request's view and tells the listener, on the main thread.
	 */
	public Bitmap loadImage(final LoadRequest request, final long maxAgeMillis) {
		String address = request.uri == null ? "" : request.uri.toString();
		// a local file is known by its path and time, so a retaken photo is not shown from memory
		if (!address.isEmpty() && isLocal(request.uri))
			address += "@" + new File(request.uri.getPath()).lastModified();
		final String key = address;
		Bitmap cached = key.isEmpty() ? null : memoryCache.get(key);
		if (cached != null || request.onCallingThread)
			return cached != null ? cached : loadNow(request, key, maxAgeMillis);
		if (request.imageView != null)
			synchronized (latestKeys) {
				latestKeys.put(request.imageView, key);
			}
		executor.execute(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = decode(fetch(request, key, maxAgeMillis));
					memoryCache.put(key, bitmap);
					main.post(new Runnable() {
						public void run() {
							if (request.imageView != null && isLatest(request.imageView, key))
								request.imageView.setImageBitmap(bitmap);
							if (request.listener != null)
								request.listener.onLoadResponse(request, bitmap);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							if (request.listener != null)
								request.listener.onLoadError(request, e);
						}
					});
				}
			}
		});
		return null;
	}

	private Bitmap loadNow(LoadRequest request, String key, long maxAgeMillis) {
		try {
			Bitmap bitmap = decode(fetch(request, key, maxAgeMillis));
			memoryCache.put(key, bitmap);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isLocal(Uri uri) {
		return uri.getScheme() == null || uri.getScheme().equals("file");
	}

	/** A view reused for another image (list rows) must not get this one. */
	private boolean isLatest(ImageView view, String key) {
		synchronized (latestKeys) {
			return key.equals(latestKeys.get(view));
		}
	}

	private File fetch(LoadRequest request, String key, long maxAgeMillis) throws IOException {
		if (key.isEmpty())
			throw new FileNotFoundException("No image address");
		if (isLocal(request.uri))
			return new File(request.uri.getPath());
		File file = persistence.fileFor(key);
		if (file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMillis)
			return file;
		HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + key);
			long total = connection.getContentLength();
			try (InputStream in = new ProgressStream(connection.getInputStream(), request, total)) {
				return persistence.store(key, in);
			}
		} finally {
			connection.disconnect();
		}
	}

	private Bitmap decode(File file) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		int constraint = decodingPixelConstraint;
		while (constraint > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > constraint)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null)
			throw new IOException("Not an image: " + file);
		return bitmap;
	}

	/** Tells the request's listener how much of the image has arrived. */
	private class ProgressStream extends java.io.FilterInputStream {
		private final LoadRequest request;
		private final long total;
		private long current;

		ProgressStream(InputStream in, LoadRequest request, long total) {
			super(in);
			this.request = request;
			this.total = total;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = super.read(b, off, len);
			if (n > 0 && request.listener != null) {
				current += n;
				final long now = current;
				main.post(new Runnable() {
					public void run() {
						request.listener.onLoadProgress(request, now, total);
					}
				});
			}
			return n;
		}
	}
}
