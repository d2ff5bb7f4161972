package layout;

// androidx.compose.ui.layout.MeasurePolicy, as the column measure policy, under another name the
// shrunk code uses; E.y_2 extends it.
public interface ColumnMeasurePolicy extends androidx.compose.ui.layout.MeasurePolicy {
}
