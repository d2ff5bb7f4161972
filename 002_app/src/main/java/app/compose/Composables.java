package app.compose;

import androidx.compose.runtime.Composer;

// androidx.compose.runtime Updater and RecomposeScopeImplKt under the name the shrunk code uses; d0.b_2 hands on
public final class Composables {
    private Composables() {
    }

    public static int changedBits(int flags) {
        return d0.b_2.z(flags);
    }

    /** Updater.set(value, setter). */
    public static void updateSlot(Object setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }
}
