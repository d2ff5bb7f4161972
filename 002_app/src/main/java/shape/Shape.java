package shape;

// androidx.compose.ui.graphics.Shape under another name the shrunk code uses; L.d_2 extends it.
public interface Shape extends androidx.compose.ui.graphics.Shape {
}
