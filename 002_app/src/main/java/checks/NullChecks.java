// kotlin.jvm.internal.Intrinsics under the name the shrunk code uses (name first, then value)
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkExpression(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
