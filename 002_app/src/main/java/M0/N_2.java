package M0;

// androidx.compose.ui.layout.MeasurePolicy under the name the shrunk code uses.
public interface N_2 extends androidx.compose.ui.layout.MeasurePolicy {
}
