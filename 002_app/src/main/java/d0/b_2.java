package d0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MonotonicFrameClock;
import androidx.compose.runtime.MonotonicFrameClockKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

// androidx.compose.runtime ComposablesKt, CompositionLocalKt, EffectsKt, SnapshotStateKt, RecomposeScopeImplKt and
// Updater under the name the shrunk code uses (R8 merged them; the constant arguments it took out are put back here)
public final class b_2 {
    private b_2() {
    }

    /** CompositionLocalProvider(value, content). */
    public static void a(Object value, Object content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider((ProvidedValue) value, (Function2) content, composer, changed);
    }

    /** DisposableEffect(key, effect). */
    public static void c(Object key, Object effect, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) effect, composer, 0);
    }

    /** LaunchedEffect(key, block). */
    public static void e(Object block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    /** StateFlow.collectAsState() in the default context. */
    public static i0_2 j(Object flow, Composer composer) {
        return new i0_2(SnapshotStateKt.collectAsState((StateFlow) flow, null, composer, 0, 1));
    }

    /** The coroutine scope of rememberCoroutineScope(), made once and remembered by the caller. */
    public static CoroutineScope k(Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
    }

    /** CoroutineContext.monotonicFrameClock. */
    public static MonotonicFrameClock p(CoroutineContext context) {
        return MonotonicFrameClockKt.getMonotonicFrameClock(context);
    }

    /** mutableStateOf(value) with the structural equality policy. */
    public static i0_2 r(Object value) {
        return new i0_2(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** produceState(initialValue, key, producer). */
    public static i0_2 s(Object initialValue, Object key, Object producer, Composer composer, int changed) {
        return new i0_2(SnapshotStateKt.produceState(initialValue, key, (Function2) producer, composer, changed));
    }

    /** Updater.set(value, setter); a local map under an alias name is set as the real map. */
    public static void w(Object setter, Composer composer, Object value) {
        Updaters.set(composer, LocalMapAdapter.real(value), setter);
    }

    /** updateChangedFlags(flags). */
    public static int z(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
