// optimiser outline of string building (StringBuilder), androidx.compose.runtime.Composer's set of the composite key hash (Updater.set) under the name the shrunk code uses
package util;

public final class Strings {
    private Strings() {
    }

    public static void updateKeyHash(int hash, Object composer, int value, Object block) {
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        real.updateRememberedValue(Integer.valueOf(hash));
        real.apply(Integer.valueOf(value), (kotlin.jvm.functions.Function2) block);
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }


    public static String concat(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
