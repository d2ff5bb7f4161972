package G;

import androidx.compose.foundation.lazy.LazyListScope;

// LazyListScope's item under the name the shrunk code uses; `mask` names, bit by bit, the
// arguments left at their defaults (1 key, 2 contentType).
public final class h_2 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void o(LazyListScope scope, Object key, kotlin.jvm.functions.Function3 content, int mask) {
        scope.item((mask & 1) != 0 ? null : key, null, content);
    }
}
