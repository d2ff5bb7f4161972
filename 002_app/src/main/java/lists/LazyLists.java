/*
 * Hands every LazyColumn argument, unchanged and in the same order, to a.a_2.g, giving Java
 * callers one static entry point named column.
 */
package lists;

// LazyColumn (through a.a_2, which puts back the parameter the optimiser took out) under the name the shrunk code uses.
public final class LazyLists {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void column(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.lazy.LazyListState state,
            androidx.compose.foundation.layout.PaddingValues contentPadding, androidx.compose.foundation.layout.Arrangement.Vertical verticalArrangement,
            androidx.compose.ui.Alignment.Horizontal horizontalAlignment, androidx.compose.foundation.gestures.FlingBehavior flingBehavior,
            boolean userScrollEnabled, androidx.compose.foundation.OverscrollEffect overscrollEffect, kotlin.jvm.functions.Function1 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // changed and defaults pass through untouched, so callers set them exactly as a.a_2.g
        // expects for this parameter order; reordering the parameters here would misalign them.
        a.a_2.g(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled,
                overscrollEffect, content, composer, changed, defaults);
    }
}
