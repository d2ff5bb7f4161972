package E;

// androidx.compose.ui.layout.MeasurePolicy, as the row measure policy, under the name the shrunk code uses;
// it is each of the other names the code gives the row policy.
public interface X_2 extends M0.N_2, app.ui.RowMeasurePolicy, app.layout.RowMeasurePolicy, layout.RowMeasurePolicy {
}
