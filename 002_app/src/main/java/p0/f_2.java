package p0;

// The androidx.compose.ui.Alignment.Horizontal under the name the shrunk code uses.
public interface f_2 extends androidx.compose.ui.Alignment.Horizontal {
}
