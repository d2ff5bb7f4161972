// androidx.core.content.FileProvider's getPathStrategy (c) and removeTrailingSlash (a) under the names the shrunk code uses
package provider;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FileProvider {

    private FileProvider() {
    }

    /**
     * Has FileProvider's static getPathStrategy build the strategy for authority, with 0 for its
     * int parameter, and reads the strategy's authority and roots out through ContentRoots.
     */
    public static ContentRoots c(Context context, String authority) {
        return new ContentRoots(call("getPathStrategy", new Class[] {Context.class, String.class, int.class}, context, authority, 0));
    }

    public static String a(String path) {
        return (String) call("removeTrailingSlash", new Class[] {String.class}, path);
    }

    /**
     * Looks the static method up by name and exact parameter types on each call, then invokes it
     * with a null receiver. A RuntimeException thrown inside is rethrown as itself; a checked one,
     * or a failed lookup, becomes IllegalStateException.
     */
    private static Object call(String name, Class[] types, Object... args) {
        try {
            Method method = androidx.core.content.FileProvider.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
