package E;

// RowScopeInstance.weight under the name the shrunk code uses, with the constant arguments the
// optimiser took out put back: the empty modifier, a weight of 1, filled.
public final class Y_2 {
    public static p0.p_2 a() {
        return p0.p_2.of(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(androidx.compose.ui.Modifier.Companion, 1.0F, true));
    }
}
