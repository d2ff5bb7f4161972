// androidx.browser.customtabs.CustomTabsIntent.Api23Impl.makeBasicActivityOptions under the name the shrunk code uses
package s;

import android.app.ActivityOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class a_2 {

    private a_2() {
    }

    /**
     * Finds the nested class by its binary name, with '$' before Api23Impl, and calls its static
     * method with a null receiver; the lookup is repeated on every call.
     */
    public static ActivityOptions a() {
        try {
            Method method = Class.forName("androidx.browser.customtabs.CustomTabsIntent$Api23Impl").getDeclaredMethod("makeBasicActivityOptions");
            method.setAccessible(true);
            return (ActivityOptions) method.invoke(null);
        } catch (InvocationTargetException e) {
            // Any exception thrown inside, checked or not, arrives wrapped in
            // IllegalStateException.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
