/*
 * Adapts a no-argument function into a one-argument one, choosing by kind whether to discard the
 * function's result or return it.
 */
package app.coroutine;

public final class ResultMapper implements P2.UnaryFunction {
    public ResultMapper(P2.NullaryFunction source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public final int kind;
    public final P2.NullaryFunction source;

    @Override
    public final Object invoke(Object value) {
        // Kind 0 runs source only for its effect and returns Unit; any other kind returns source's
        // result cast to Offset, which throws ClassCastException for another type.
        switch (kind) {
            case 0: {
                androidx.compose.ui.input.pointer.PointerInputChange result = (androidx.compose.ui.input.pointer.PointerInputChange) value;
                source.invoke();
                return base.Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.unit.Density unitScale = (androidx.compose.ui.unit.Density) value;
                return (geometry.Offset) source.invoke();
            }
        }
    }
}
