package M0;

// androidx.compose.ui.layout.MeasurePolicy under the name the shrunk code uses; it is each of the other
// names the code gives a measure policy.
public interface N_2 extends compose.layout.MeasurePolicy, measure.MeasurePolicy {
}
