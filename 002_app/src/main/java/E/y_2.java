package E;

// androidx.compose.ui.layout.MeasurePolicy, as the column measure policy, under the name the shrunk code uses.
public interface y_2 extends androidx.compose.ui.layout.MeasurePolicy {
}
