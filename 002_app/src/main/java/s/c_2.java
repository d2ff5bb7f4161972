// androidx.browser.customtabs.CustomTabsIntent.Api34Impl.setShareIdentityEnabled under the name the shrunk code uses
package s;

import android.app.ActivityOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class c_2 {

    private c_2() {
    }

    /**
     * Looks up setShareIdentityEnabled by its exact parameter types, ActivityOptions and primitive
     * boolean, on every call; a lookup failure becomes IllegalStateException.
     */
    public static void a(ActivityOptions options, boolean enabled) {
        try {
            Method method = Class.forName("androidx.browser.customtabs.CustomTabsIntent$Api34Impl").getDeclaredMethod("setShareIdentityEnabled", ActivityOptions.class, boolean.class);
            method.setAccessible(true);
            // enabled is boxed for invoke and unboxed again to fit the boolean parameter.
            method.invoke(null, options, enabled);
        } catch (InvocationTargetException e) {
            // An exception thrown inside, even an unchecked one, arrives wrapped in
            // IllegalStateException.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
