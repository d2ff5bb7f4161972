package layout;

// androidx.compose.ui.layout.MeasurePolicy, as the row measure policy, under another name the
// shrunk code uses; E.X_2 extends it.
public interface RowMeasurePolicy extends androidx.compose.ui.layout.MeasurePolicy {
}
