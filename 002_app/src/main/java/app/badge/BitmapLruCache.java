/*
 * An android.util.LruCache from String keys to Bitmap values that charges each entry its byte
 * count, so the maxSize passed in is a budget in bytes.
 */
package app.badge;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public final int variant;

    public BitmapLruCache(int maxSize, int variant) {
        super(maxSize);
        this.variant = variant;
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        // Both branches make the same Q2.j_2.e calls, so variant never changes the size reported.
        switch (this.variant) {
            case 0:
                Q2.j_2.e("key", (String) obj);
                Q2.j_2.e("value", (Bitmap) obj2);
                break;
            default:
                Q2.j_2.e("key", (String) obj);
                Q2.j_2.e("value", (Bitmap) obj2);
                break;
        }
        return ((Bitmap) obj2).getByteCount();
    }
}
