package compose.runtime;

import androidx.compose.runtime.Composer;

// androidx.compose.runtime EffectsKt, SnapshotStateKt and Updater under the name the shrunk code uses; d0.b_2 hands on
public final class ComposablesKt {
    private ComposablesKt() {
    }

    /** LaunchedEffect(key, block). */
    public static void launchedEffect(Object block, Composer composer, Object key) {
        d0.b_2.e(block, composer, key);
    }

    public static d0.i0_2 mutableStateOf(Object value) {
        return d0.b_2.r(value);
    }

    /** Updater.set(value, setter). */
    public static void set(Object setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }
}
