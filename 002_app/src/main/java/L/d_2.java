package L;

// androidx.compose.foundation.shape.RoundedCornerShape, as a Shape, under the name the shrunk code uses;
// it is the other name the code gives a shape.
public interface d_2 extends androidx.compose.ui.graphics.Shape, shape.Shape {
}
