package e0;

import java.util.List;

// androidx.compose.runtime's source-information lookup under the name the shrunk code uses; only the runtime's own merged code calls it
public final class K_2 {
    private K_2() {
    }

    public List e(Object key) {
        throw new UnsupportedOperationException("source information");
    }
}
