package w0;

// androidx.compose.ui.graphics.Shape under another name the shrunk code uses; the shapes the layer
// hands out (L.d_2, compose.graphics.RectangleShape) are each one.
public interface K_2 extends androidx.compose.ui.graphics.Shape {
}
