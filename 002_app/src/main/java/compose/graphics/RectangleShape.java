package compose.graphics;

// androidx.compose.ui.graphics.RectangleShape's type (a Shape) under a name the shrunk code uses.
public interface RectangleShape extends androidx.compose.ui.graphics.Shape, w0.K_2 {
}
