// optimiser outline of string building (StringBuilder), hash combining (Object.hashCode), androidx.compose.runtime.Composer's set of the composite key hash (Updater.set) under the name the shrunk code uses
package support;

public final class Strings {
    private Strings() {
    }

    /**
     * Folds value's hash into a running hash. For example, hash 1, factor 31 and a value whose
     * hash is 5 give (1 + 5) * 31 = 186. A null value throws NullPointerException.
     */
    public static int addLongHash(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    /**
     * Same fold as addLongHash, with value taken first.
     */
    public static int addIntHash(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /**
     * The builder keeps both appended parts, and the returned text includes whatever it held
     * before.
     */
    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }

    /**
     * Composer must be a real Composer, or the cast throws ClassCastException. The hash is stored
     * as the remembered value first, and then block is applied with value as its argument.
     */
    public static void applyKeyHash(int hash, Object composer, int value, Object block) {
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        real.updateRememberedValue(Integer.valueOf(hash));
        real.apply(Integer.valueOf(value), (kotlin.jvm.functions.Function2) block);
    }

    public static void updateKeyHash(int hash, Object composer, int value, Object block) {
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        real.updateRememberedValue(Integer.valueOf(hash));
        real.apply(Integer.valueOf(value), (kotlin.jvm.functions.Function2) block);
    }


    /**
     * A null part shows up as the text "null".
     */
    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
