package d0;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;

// androidx.compose.runtime.CompositionLocalMap under every name the shrunk code uses; hands on to the real map,
// which the node setters get back (LocalMapAdapter.real)
public final class LocalMapAdapter implements n0_2, runtime.CompositionLocalMap, runtime.LocalMap, app.runtime.LocalMap,
        app.runtime.LocalValuesMap, app.runtime.ScrollStep, app.compose.runtime.CompositionLocalMap,
        compose.runtime.PersistentCompositionLocalMap, compose.CompositionLocals, app.compose.RecomposeScope {
    public final CompositionLocalMap real;

    public LocalMapAdapter(CompositionLocalMap real) {
        this.real = real;
    }

    /** The real object behind a value of the shrunk code: the real map for a map under an alias name, else the value. */
    public static Object real(Object value) {
        return value instanceof LocalMapAdapter ? ((LocalMapAdapter) value).real : value;
    }

    @Override
    public <T> T get(CompositionLocal<T> key) {
        return real.get(key);
    }
}
