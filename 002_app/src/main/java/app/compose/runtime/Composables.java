package app.compose.runtime;

// androidx.compose.runtime.RecomposeScopeImplKt and Updater under the name the shrunk code uses; d0.b_2 hands on
public final class Composables {
    private Composables() {
    }

    public static int updateChangedFlags(int flags) {
        return d0.b_2.z(flags);
    }

    /** Updater.set(value, setter). */
    public static void set(app.ui.node.NodeSetter setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }
}
