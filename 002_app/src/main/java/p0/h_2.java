package p0;

// The 2D androidx.compose.ui.Alignment under the name the shrunk code uses.
public interface h_2 extends androidx.compose.ui.Alignment {
}
