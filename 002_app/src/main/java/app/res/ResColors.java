// androidx.appcompat.content.res.AppCompatResources (its colour state list cache lock, private there and
// read once by reflection) under the name the shrunk code uses
package app.res;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResColors {
    public static final Object LOCK;

    static {
        try {
            java.lang.reflect.Field field = AppCompatResources.class.getDeclaredField("sColorStateCacheLock");
            field.setAccessible(true);
            LOCK = field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private ResColors() {
    }
}
