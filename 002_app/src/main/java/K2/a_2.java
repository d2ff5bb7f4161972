// kotlin.internal.PlatformImplementations.ReflectThrowable (private to the stdlib, read once by reflection)
// under the name the shrunk code uses: a = addSuppressed, b = getSuppressed
package K2;

import java.lang.reflect.Method;

public final class a_2 {
    public static final Method a;
    public static final Method b;

    static {
        try {
            Class<?> holder = Class.forName("kotlin.internal.PlatformImplementations$ReflectThrowable");
            a = (Method) holder.getField("addSuppressed").get(null);
            b = (Method) holder.getField("getSuppressed").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private a_2() {
    }
}
