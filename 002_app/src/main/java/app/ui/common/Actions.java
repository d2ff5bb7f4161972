package app.ui.common;

/** A click that does nothing (kind 24: the profile header's badges when the caller gives no handler). */
public final class Actions implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public Actions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
