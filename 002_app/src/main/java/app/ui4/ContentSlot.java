package app.ui4;

/**
 * The body of a card's AnimatedVisibility, by kind: 0, the info card's content lambda drawn in
 * the visibility scope it is handed.
 */
public final class ContentSlot implements P2.f_2 {
    public final app.ui2.ScopedLambda content;
    public final int kind;

    public ContentSlot(app.ui2.ScopedLambda content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function3) this.content).invoke(scope, composer, changed);
    }
}
