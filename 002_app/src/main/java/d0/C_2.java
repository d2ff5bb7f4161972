// androidx.compose.runtime.StaticProvidableCompositionLocal (staticCompositionLocalOf(defaultFactory)) under
// the name the shrunk code uses; local() is the real one it hands on to
package d0;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class C_2 implements S0 {
    public final CompositionLocal local;

    public C_2(Function0 defaultFactory) {
        this.local = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }

    @Override
    public CompositionLocal local() {
        return this.local;
    }
}
