// androidx.browser.customtabs.CustomTabsIntent.Api24Impl.getDefaultLocale under the name the shrunk code uses
package s;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class b_2 {

    private b_2() {
    }

    /**
     * Calls getDefaultLocale reflectively with a null receiver, looking up the nested class and
     * method on each call. The result is cast to String, so a null result stays null.
     */
    public static String a() {
        try {
            Method method = Class.forName("androidx.browser.customtabs.CustomTabsIntent$Api24Impl").getDeclaredMethod("getDefaultLocale");
            method.setAccessible(true);
            return (String) method.invoke(null);
        } catch (InvocationTargetException e) {
            // Anything thrown inside arrives wrapped in IllegalStateException.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
