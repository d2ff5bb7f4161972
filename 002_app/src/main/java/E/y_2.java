package E;

// androidx.compose.ui.layout.MeasurePolicy, as the column measure policy, under the name the shrunk code uses;
// it is each of the other names the code gives the column policy.
public interface y_2 extends M0.N_2, app.ui.ColumnMeasurePolicy, app.layout.ColumnMeasurePolicy, layout.ColumnMeasurePolicy {
}
