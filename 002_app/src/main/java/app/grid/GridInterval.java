package app.grid;

// androidx.compose.foundation.lazy.grid's LazyGridInterval (internal) under the name the shrunk code uses: one
// run of grid items' key, span, content type and content, handed to LazyGridScope.items by LazyGridBuilder
public final class GridInterval {
    public final kotlin.jvm.functions.Function1 key;
    public final kotlin.jvm.functions.Function2 span;
    public final kotlin.jvm.functions.Function1 type;
    public final kotlin.jvm.functions.Function4 item;

    public GridInterval(kotlin.jvm.functions.Function1 key, kotlin.jvm.functions.Function2 span,
            kotlin.jvm.functions.Function1 type, kotlin.jvm.functions.Function4 item) {
        this.key = key;
        this.span = span;
        this.type = type;
        this.item = item;
    }
}
