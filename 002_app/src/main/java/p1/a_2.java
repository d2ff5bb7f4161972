// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode), androidx.compose.runtime.Composer's set of the composite key hash (Updater.set) under the name the shrunk code uses
package p1;

public final class a_2 {
    private a_2() {
    }

    public static int b(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int c(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int d(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static String f(Object a, Object b) {
        return "" + a + b;
    }

    public static String g(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static void j(int hash, Object composer, int value, Object block) {
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        real.updateRememberedValue(Integer.valueOf(hash));
        real.apply(Integer.valueOf(value), (kotlin.jvm.functions.Function2) block);
    }
}
