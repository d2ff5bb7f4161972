package locals;

// androidx.compose.ui.platform.CompositionLocalsKt's LocalLayoutDirection under a readable name the
// shrunk code uses: the real local.
public final class LocalLayoutDirection {
    public static final androidx.compose.runtime.ProvidableCompositionLocal local =
            androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection();

    private LocalLayoutDirection() {
    }
}
