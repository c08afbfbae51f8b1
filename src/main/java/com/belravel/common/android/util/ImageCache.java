/*
 * retreiveImage answers from the memory cache when it can; otherwise it queues a download on a
 * two-thread pool, decodes the bytes, caches a good bitmap under its URL and then delivers the
 * result. Every answer, cached or not, goes through deliver, which posts the listener call to the
 * given handler. The listener therefore runs on the handler's thread and never inside
 * retreiveImage itself.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the UI thread and keeps them in a memory cache by URL. The listener is
 * called through the caller's handler, with the caller's tag handed back unchanged; the bitmap is
 * null when the image could not be had.
 */
public class ImageCache {

	/**
	 * Capacity is counted in bytes because sizeOf returns each bitmap's byte count. It is an
	 * eighth of the heap limit capped at 16 MiB, so a 64 MiB heap gets 8 MiB.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int)Math.min(Runtime.getRuntime().maxMemory() / 8, 16 * 1024 * 1024)) {
		@Override
		protected int sizeOf(String url, Bitmap image) {
			return image.getByteCount();
		}
	};

	private static final ExecutorService loader = Executors.newFixedThreadPool(2);

	public interface ImageCacheListener {
		public void onImageRetreived(String url, Bitmap image, Object tag);
	}

	public static void retreiveImage(final Handler handler, final String url, final ImageCacheListener listener, final Object tag) {
		final Bitmap cached = url == null ? null : cache.get(url);
		// A null or empty URL is answered with a null bitmap and no network call.
		if (cached != null || url == null || url.length() == 0) {
			deliver(handler, url, cached, listener, tag);
			return;
		}
		loader.execute(new Runnable() {
			public void run() {
				Bitmap image = null;
				Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true);
				if (c.code == 200 && c.dataValid) {
					image = BitmapFactory.decodeByteArray(c.data, 0, c.data.length);
				}
				// Failed loads are not cached, so a later request for the same URL tries again.
				if (image != null) {
					cache.put(url, image);
				} else {
					DLog.v("Image not retrieved (" + c.code + "): " + url);
				}
				deliver(handler, url, image, listener, tag);
			}
		});
	}

	private static void deliver(Handler handler, final String url, final Bitmap image, final ImageCacheListener listener, final Object tag) {
		handler.post(new Runnable() {
			public void run() {
				listener.onImageRetreived(url, image, tag);
			}
		});
	}

	public static void clearCache() {
		cache.evictAll();
	}
}
