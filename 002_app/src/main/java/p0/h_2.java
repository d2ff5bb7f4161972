package p0;

// The 2D androidx.compose.ui.Alignment under the name the shrunk code uses; it is each of the other
// names the code gives a 2D alignment.
public interface h_2 extends androidx.compose.ui.Alignment, compose.ui.BiasAlignment, ui.Alignment {
}
