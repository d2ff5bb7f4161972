// androidx.appcompat.widget.DrawableUtils (canSafelyMutateDrawable) under the name the shrunk code uses
package app.widget;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.DrawableUtils;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static boolean canSafelyMutate(Drawable drawable) {
        return DrawableUtils.canSafelyMutateDrawable(drawable);
    }
}
