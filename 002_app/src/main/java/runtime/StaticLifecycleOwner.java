package runtime;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;

import kotlin.jvm.functions.Function0;

// androidx.compose.runtime.staticCompositionLocalOf under the name the shrunk code uses; holds the real local
public class StaticLifecycleOwner implements compose.runtime.ProvidableCompositionLocal, app.runtime.LocalKey, app.compose.LocalKey,
        StaticLocal {
    public final ProvidableCompositionLocal local;

    public StaticLifecycleOwner(Object defaultFactory) {
        this.local = CompositionLocalKt.staticCompositionLocalOf((Function0) defaultFactory);
    }

    /** A local of the library under this name. */
    public StaticLifecycleOwner(ProvidableCompositionLocal local) {
        this.local = local;
    }

    @Override
    public final CompositionLocal local() {
        return local;
    }

    public final ProvidedValue provides(Object value) {
        return local.provides(value);
    }
}
