package P0;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

// androidx.compose.ui.platform.CompositionLocalsKt under the name the shrunk code uses: the locals it
// reads (e clipboard manager, h density, n layout direction, t window info), each the real one.
public final class v0_2 {
    public static final ProvidableCompositionLocal e = CompositionLocalsKt.getLocalClipboardManager();
    public static final ProvidableCompositionLocal h = CompositionLocalsKt.getLocalDensity();
    public static final ProvidableCompositionLocal n = CompositionLocalsKt.getLocalLayoutDirection();
    public static final ProvidableCompositionLocal t = CompositionLocalsKt.getLocalWindowInfo();

    private v0_2() {
    }
}
