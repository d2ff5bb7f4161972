/*
 * Lets Java code make Compose runtime calls: each method either forwards to d0.b_2 or calls the
 * androidx function itself, and passes 0 as the changed bits where the caller gives none. State
 * results come back typed as d0.i0_2. The library functions called here with a Composer are
 * composables, so these calls belong inside a running composition.
 */
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// androidx.compose.runtime ComposablesKt, CompositionLocalKt, EffectsKt, SnapshotStateKt and Updater under the name
// the shrunk code uses; d0.b_2 and the real functions hand on
public final class Composables {
    private Composables() {
    }

    public static int cacheKey(int flags) {
        return d0.b_2.z(flags);
    }

    public static int changedFlags(int flags) {
        return d0.b_2.z(flags);
    }

    public static int updateChangedFlags(int flags) {
        return d0.b_2.z(flags);
    }

    public static CoroutineScope createCoroutineScope(Composer composer) {
        return d0.b_2.k(composer);
    }

    /** derivedStateOf(calculation). */
    public static d0.i0_2 derivedStateOf(Object calculation) {
        // calculation is cast to Function0, so a value of any other type fails here with
        // ClassCastException; the library's derived state goes into a new d0.i0_2.
        return new d0.i0_2(SnapshotStateKt.derivedStateOf((Function0) calculation));
    }

    /** DisposableEffect(key, effect). */
    public static void disposableEffect(Object key, Object effect, Composer composer) {
        // effect is cast to Function1; when key changes, the library disposes the old effect
        // before it runs the new one.
        EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    /** LaunchedEffect(key, block). */
    public static void launchedEffect(Object block, Composer composer, Object key) {
        d0.b_2.e(block, composer, key);
    }

    /** LaunchedEffect(key1, key2, block). */
    public static void launchedEffect(Object key1, Object key2, Object block, Composer composer) {
        // block is cast to Function2; a change of either key cancels the running coroutine and
        // starts block again.
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static d0.i0_2 mutableStateOf(Object value) {
        return d0.b_2.r(value);
    }

    /** rememberUpdatedState(value). */
    public static d0.i0_2 rememberUpdatedState(Object value, Composer composer) {
        // The returned state holds the value from the latest composition, and it goes into a new
        // d0.i0_2.
        return new d0.i0_2(SnapshotStateKt.rememberUpdatedState(value, composer, 0));
    }

    public static d0.i0_2 collectAsState(Object flow, Composer composer) {
        return d0.b_2.j(flow, composer);
    }

    /** CompositionLocalProvider(values, content). */
    public static void CompositionLocalProvider(ProvidedValue[] values, Object content, Composer composer, int changed) {
        // This is the only method here where the caller's changed bits pass through unchanged.
        CompositionLocalKt.CompositionLocalProvider(values, (Function2) content, composer, changed);
    }

    /** Updater.set(value, setter). */
    public static void set(Object setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }

    /** Updater.set(value, setter). */
    public static void update(Object setter, Composer composer, Object value) {
        d0.b_2.w(setter, composer, value);
    }
}
