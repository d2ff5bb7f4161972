// androidx.core.content.FileProvider.SimplePathStrategy under the name the shrunk code uses (its authority and roots, read from it)
package provider;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ContentRoots {

    public final String authority;
    public final HashMap roots;

    public ContentRoots(Object strategy) {
        this.authority = (String) read(strategy, "mAuthority");
        this.roots = (HashMap) read(strategy, "mRoots");
    }

    private static Object read(Object strategy, String name) {
        try {
            Field field = strategy.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(strategy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
