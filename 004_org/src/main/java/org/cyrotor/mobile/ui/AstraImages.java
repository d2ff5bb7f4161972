/*
 * Fetches content and images from https URLs with 10 s connect and 15 s read timeouts, and turns
 * any failure into null or a silent no-op. fetchBytes and fetch block the calling thread. load
 * hands the download to a shared three-thread pool and keeps decoded bitmaps in a process-wide
 * cache keyed by URL. The view's tag ties each background result to the URL last requested for
 * that view, so a reused ImageView ignores results that arrive late.
 */
package org.cyrotor.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTPS-only image loading with a small in-memory cache. */
public final class AstraImages {
    /**
     * LruCache counts entries here because sizeOf is not overridden and defaults to 1, so at most
     * 24 bitmaps stay cached whatever their byte size.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(24);
    /**
     * Shared by every load call for the life of the process; at most three downloads run at once
     * and the rest wait in the queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private AstraImages() {}

    /** Downloads content over HTTPS; gives up (returns null) once it grows past 2 MiB. */
    public static byte[] fetchBytes(String url) {
        if (url == null || !url.startsWith("https://")) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[16384];
                int read;
                // read returns -1 at end of stream; testing for > 0 also ends the loop on a
                // zero-length read.
                while ((read = in.read(chunk)) > 0) {
                    out.write(chunk, 0, read);
                    // The check runs after each chunk is appended, so the limit is 2,097,152
                    // bytes: a body of exactly 2 MiB passes, while one more byte returns null
                    // after up to 16 KiB has been buffered past the limit.
                    if (out.size() > 2 * 1024 * 1024) return null;
                }
                return out.toByteArray();
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            // Disconnect runs on every exit path, including the early returns inside the try.
            if (connection != null) connection.disconnect();
        }
    }

    /** Downloads a decoded image synchronously. Callers must not execute this on the UI thread. */
    public static Bitmap fetch(String url) {
        if (url == null || !url.startsWith("https://")) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // as the result.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public static void load(String url, ImageView view) {
        // A rejected URL clears the view's current image and tag.
        if (url == null || !url.startsWith("https://")) {
            view.setTag(null);
            view.setImageDrawable(null);
            return;
        }
        // The tag is set before the cache lookup, which marks this URL as the one the view now
        // expects.
        view.setTag(url);
        Bitmap cached = CACHE.get(url);
        if (cached != null) { view.setImageBitmap(cached); return; }
        POOL.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != 200) return;
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Data that cannot be decoded is neither cached nor shown, so the view keeps
                    // its current image.
                    if (bitmap == null) return;
                    // The bitmap is cached even if the view has since moved on, so a later request
                    // for this URL hits the cache.
                    CACHE.put(url, bitmap);
                    view.post(() -> {
                        // Runs on the UI thread; if load was called again for this view with
                        // another URL, or the tag was cleared, the tag no longer matches and this
                        // result is dropped.
                        if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
                    });
                }
            } catch (Exception ignored) {
                // A failed image load is silently ignored.
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }
}
