// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package Q2;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * The expression is the source text whose result came back null, and it goes into the thrown
     * exception's message.
     */
    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * The result is negative, zero or positive as first is below, equal to or above second, e.g.
     * f(2, 5) is negative.
     */
    public static int f(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /**
     * Always throws, naming the lateinit property that was read before being set.
     */
    public static void j(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
