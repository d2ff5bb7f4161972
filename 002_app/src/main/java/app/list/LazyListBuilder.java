package app.list;

import androidx.compose.foundation.lazy.LazyListScope;

// androidx.compose.foundation.lazy.LazyListScope's item$default under the name the shrunk code uses (G.h_2 hands on)
public final class LazyListBuilder {
    private LazyListBuilder() {
    }

    public static void item(LazyListScope scope, Object key, kotlin.jvm.functions.Function3 content, int mask) {
        G.h_2.o(scope, key, content, mask);
    }
}
