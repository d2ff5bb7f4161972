package E;

// androidx.compose.ui.layout.MeasurePolicy, as the row measure policy, under the name the shrunk code uses.
public interface X_2 extends androidx.compose.ui.layout.MeasurePolicy {
}
