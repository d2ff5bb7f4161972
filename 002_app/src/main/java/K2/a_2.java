// Throwable's addSuppressed (a) and getSuppressed (b) as the Kotlin standard library's platform layer
// looks them up, under the name the shrunk code uses
package K2;

import java.lang.reflect.Method;

public final class a_2 {
    public static final Method a = find("addSuppressed", Throwable.class);
    public static final Method b = find("getSuppressed");

    private a_2() {
    }

    private static Method find(String name, Class<?>... parameterTypes) {
        try {
            return Throwable.class.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
