// androidx.appcompat.widget.ResourceManagerInternal (its DEFAULT_MODE, private there and read once by
// reflection) under the name the shrunk code uses
package app.widget;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.ResourceManagerInternal;

public final class PorterDuffHelper {
    public static final PorterDuff.Mode DEFAULT_MODE;

    static {
        try {
            java.lang.reflect.Field field = ResourceManagerInternal.class.getDeclaredField("DEFAULT_MODE");
            field.setAccessible(true);
            DEFAULT_MODE = (PorterDuff.Mode) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private PorterDuffHelper() {
    }
}
