// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package app.lang;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
