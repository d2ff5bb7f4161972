package app.modifier;

// androidx.compose.ui.Alignment.Horizontal under another name the shrunk code uses; p0.f_2 extends it.
public interface HorizontalAlignment extends androidx.compose.ui.Alignment.Horizontal {
}
