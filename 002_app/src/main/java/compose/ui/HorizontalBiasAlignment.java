package compose.ui;

// androidx.compose.ui.Alignment.Horizontal under another name the shrunk code uses; p0.f_2 extends it.
public interface HorizontalBiasAlignment extends androidx.compose.ui.Alignment.Horizontal {
}
