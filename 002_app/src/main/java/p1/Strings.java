// optimiser outline of hash combining (Object.hashCode), androidx.compose.runtime.Composer's set of the composite key hash (Updater.set) under the name the shrunk code uses
package p1;

public final class Strings {
    private Strings() {
    }

    public static void updateIfChanged(int hash, Object composer, int value, Object block) {
        androidx.compose.runtime.Composer real = (androidx.compose.runtime.Composer) composer;
        real.updateRememberedValue(Integer.valueOf(hash));
        real.apply(Integer.valueOf(value), (kotlin.jvm.functions.Function2) block);
    }

    public static int combineBoolean(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }

    public static int combineInt(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }
}
