package app.units;

// androidx.compose.ui.unit.LayoutDirection under a readable name the shrunk code uses: the value it
// compares with.
public final class LayoutDirection {
    public static final androidx.compose.ui.unit.LayoutDirection Rtl = androidx.compose.ui.unit.LayoutDirection.Rtl;

    private LayoutDirection() {
    }
}
