package app.platform;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

// androidx.compose.ui.platform.CompositionLocalsKt under the name the shrunk code uses: the real locals
public final class LocalValues {
    public static final ProvidableCompositionLocal density = CompositionLocalsKt.getLocalDensity();

    private LocalValues() {
    }
}
