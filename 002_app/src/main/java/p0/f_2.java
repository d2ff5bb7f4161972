package p0;

// The androidx.compose.ui.Alignment.Horizontal under the name the shrunk code uses; it is each of the
// other names the code gives a horizontal alignment.
public interface f_2 extends androidx.compose.ui.Alignment.Horizontal, compose.ui.HorizontalBiasAlignment,
        ui.HorizontalAlignment, app.ui.HorizontalAlignment, app.modifier.HorizontalAlignment {
}
