// androidx.appcompat.widget.ResourceManagerInternal's colour filter cache (getPorterDuffColorFilter) under
// the name the shrunk code uses
package app.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.appcompat.widget.ResourceManagerInternal;

public final class ColorFilterCache {
    private ColorFilterCache() {
    }

    public static PorterDuffColorFilter getFilter(int color, PorterDuff.Mode mode) {
        return ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
    }
}
