// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package Q2;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Does the same check as areEqual under the second name: two nulls are equal, otherwise
     * first.equals(second) decides.
     */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /**
     * Takes name before value, the reverse of the Kotlin call. It throws when value is null and
     * names the parameter in the message.
     */
    public static void e(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
