// the library half of this name: the index checks of the runtime's kotlinx.collections.immutable ListImplementation (the app's own composables under this name come with later issues)
package app.main;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation;

public final class ComposeComponents {
    private ComposeComponents() {
    }

    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        ListImplementation.checkRangeIndexes$runtime(fromIndex, toIndex, size);
    }

    public static void checkIndex(int index, int size) {
        ListImplementation.checkElementIndex$runtime(index, size);
    }
}
