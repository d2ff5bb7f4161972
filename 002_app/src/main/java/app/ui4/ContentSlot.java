package app.ui4;

/**
 * The body of a card's AnimatedVisibility, by kind: 0, the info card's content drawn as its
 * padded column (AccountsItemContent kind 0, the same body).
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
        return new AccountsItemContent((l0.c_2) this.content, 0).c(scope, composer, changed);
    }
}
