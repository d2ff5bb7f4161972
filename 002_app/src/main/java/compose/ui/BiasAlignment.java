package compose.ui;

// The 2D androidx.compose.ui.Alignment under another name the shrunk code uses; p0.h_2 extends it.
public interface BiasAlignment extends androidx.compose.ui.Alignment {
}
