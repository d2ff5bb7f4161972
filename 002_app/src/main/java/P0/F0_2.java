package P0;

// androidx.compose.ui.platform.InspectionModeKt under the name the shrunk code uses: the real local.
public final class F0_2 {
    public static final androidx.compose.runtime.ProvidableCompositionLocal a =
            androidx.compose.ui.platform.InspectionModeKt.getLocalInspectionMode();

    private F0_2() {
    }
}
