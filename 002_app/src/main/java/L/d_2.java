package L;

// androidx.compose.foundation.shape.RoundedCornerShape, as a Shape, under the name the shrunk code uses.
public interface d_2 extends androidx.compose.ui.graphics.Shape {
}
