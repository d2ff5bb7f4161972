/*
 * Node carrying a LazyLayoutPrefetchState; n() returns a fixed class-name string.
 */
package app.ui2;

import O0.D0_2;
import p0.o_2;

public final class TraversablePrefetchNode extends o_2 implements D0_2 {
    public androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState prefetchState;

    @Override
    public final Object n() {
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}
