// kotlin.collections.EmptyMap under the name the shrunk code uses
package C2;

import java.util.Map;

public final class u_2 {
    public static final Map e = kotlin.collections.MapsKt.emptyMap();

    private u_2() {
    }
}
