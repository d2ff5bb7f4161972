// kotlin.collections.EmptyList under the name the shrunk code uses
package C2;

import java.util.List;

public final class t_2 {
    public static final List e = kotlin.collections.CollectionsKt.emptyList();

    private t_2() {
    }
}
