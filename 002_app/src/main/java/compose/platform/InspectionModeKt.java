package compose.platform;

// androidx.compose.ui.platform.InspectionModeKt under another name the shrunk code uses: the real local.
public final class InspectionModeKt {
    public static final androidx.compose.runtime.ProvidableCompositionLocal LocalInspectionMode =
            androidx.compose.ui.platform.InspectionModeKt.getLocalInspectionMode();

    private InspectionModeKt() {
    }
}
