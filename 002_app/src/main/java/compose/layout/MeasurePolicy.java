package compose.layout;

// androidx.compose.ui.layout.MeasurePolicy under another name the shrunk code uses; M0.N_2 extends it.
public interface MeasurePolicy extends androidx.compose.ui.layout.MeasurePolicy {
}
