// kotlin.collections.CollectionsKt's collectionSizeOrDefault under the name the shrunk code uses
package C2;

import kotlin.collections.CollectionsKt;

public final class n_2 {
    private n_2() {
    }

    public static int M0(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
