package p0;

// The androidx.compose.ui.Alignment.Vertical under the name the shrunk code uses; it is each of the
// other names the code gives a vertical alignment.
public interface g_2 extends androidx.compose.ui.Alignment.Vertical, VerticalAlignment, compose.ui.VerticalBiasAlignment,
        ui.VerticalAlignment, app.ui.VerticalAlignment {
}
