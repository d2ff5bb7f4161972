package compose.layout;

// androidx.compose.ui.layout.MeasurePolicy under the name the shrunk code uses.
public interface MeasurePolicy extends androidx.compose.ui.layout.MeasurePolicy {
}
