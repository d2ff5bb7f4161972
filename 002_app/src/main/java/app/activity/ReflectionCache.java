// androidx.core.app.ActivityRecreator's cached handler, fields and methods under the name the shrunk code uses (read from it)
package app.activity;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads static fields of ActivityRecreator by reflection once, when this class is initialised, and
 * keeps their values as constants. If any read fails, read throws IllegalStateException; the class
 * then fails to initialise and every later use of it throws NoClassDefFoundError.
 */
public final class ReflectionCache {

    public static final Handler handler = (Handler) read("mainHandler");
    public static final Method recreateMethod = (Method) read("requestRelaunchActivityMethod");
    public static final Object activityThread = read("performStopActivity3ParamsMethod");
    public static final Object activityThreadClass = read("performStopActivity2ParamsMethod");
    public static final Field tokens = (Field) read("tokenField");
    public static final Field records = (Field) read("mainThreadField");

    private ReflectionCache() {
    }

    private static Object read(String name) {
        try {
            Field field = Class.forName("androidx.core.app.ActivityRecreator").getDeclaredField(name);
            field.setAccessible(true);
            // Passing null as the object works only for static fields; an instance field would
            // throw NullPointerException here.
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
