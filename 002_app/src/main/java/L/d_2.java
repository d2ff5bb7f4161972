package L;

// androidx.compose.foundation.shape.RoundedCornerShape, as a Shape, under the name the shrunk code uses;
// it is each of the other names the code gives a shape.
public interface d_2 extends androidx.compose.ui.graphics.Shape, shape.Shape, w0.K_2, app.ui2.Shape {
}
