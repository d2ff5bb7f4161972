// androidx.activity.SystemBarStyle under the name the shrunk code uses (made from the same four values as the library's own factories)
package c;

import androidx.activity.SystemBarStyle;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class D_2 {

    public final SystemBarStyle style;

    public D_2(int lightScrim, int darkScrim, int nightMode, Function1 detectDarkMode) {
        try {
            Constructor<SystemBarStyle> constructor = SystemBarStyle.class.getDeclaredConstructor(int.class, int.class, int.class, Function1.class);
            constructor.setAccessible(true);
            this.style = constructor.newInstance(lightScrim, darkScrim, nightMode, detectDarkMode);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
