package app.compose.runtime;

// androidx.compose.runtime.RecomposeScopeImplKt under the name the shrunk code uses; d0.b_2 hands on
public final class Composables {
    private Composables() {
    }

    public static int updateChangedFlags(int flags) {
        return d0.b_2.z(flags);
    }
}
