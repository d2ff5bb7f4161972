package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// androidx.compose.runtime EffectsKt, SnapshotStateKt and Updater under the name the shrunk code uses; d0.b_2 and the real functions hand on
public final class Composables {
    private Composables() {
    }

    public static d0.i0_2 collectAsState(Object flow, Composer composer) {
        return d0.b_2.j(flow, composer);
    }

    public static CoroutineScope createCoroutineScope(Composer composer) {
        return d0.b_2.k(composer);
    }

    /** LaunchedEffect(key1, key2, block). */
    public static void launchedEffect(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    /** Updater.set(setter, value) on the node being emitted. */
    public static void update(Object setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }

    public static d0.i0_2 mutableStateOf(Object value) {
        return d0.b_2.r(value);
    }
}
