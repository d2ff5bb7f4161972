package p0;

// androidx.compose.ui.Alignment.Vertical under another name the shrunk code uses.
public interface VerticalAlignment extends androidx.compose.ui.Alignment.Vertical {
}
