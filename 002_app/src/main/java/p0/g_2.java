package p0;

// The androidx.compose.ui.Alignment.Vertical under the name the shrunk code uses.
public interface g_2 extends androidx.compose.ui.Alignment.Vertical, VerticalAlignment {
}
