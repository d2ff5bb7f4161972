// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package app.checks;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Two nulls are equal; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * The arguments are swapped for the Kotlin call, and a null value throws with the parameter
     * named.
     */
    public static void checkNotNull(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * This checks an expression's result instead, so the thrown message names the expression.
     */
    public static void checkValueNotNull(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
