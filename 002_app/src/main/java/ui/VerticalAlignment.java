package ui;

// androidx.compose.ui.Alignment.Vertical under another name the shrunk code uses; p0.g_2 extends it.
public interface VerticalAlignment extends androidx.compose.ui.Alignment.Vertical {
}
