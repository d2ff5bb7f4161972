package app.ui.common;

/** A graphics layer block read at draw time (kind 20: the info card's chevron turns a quarter down while the card is open). */
public final class LayerBlocks implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.runtime.State state;
    public final int kind;

    public LayerBlocks(androidx.compose.runtime.State state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object layer) {
        ((androidx.compose.ui.graphics.GraphicsLayerScope) layer).setRotationZ(((Boolean) this.state.getValue()).booleanValue() ? 90.0f : 0.0f);
        return kotlin.Unit.INSTANCE;
    }
}
