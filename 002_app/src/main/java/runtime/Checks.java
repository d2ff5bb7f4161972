// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package runtime;

public final class Checks {
    private Checks() {
    }

    public static void parameterNotNull(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void valueNotNull(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
