package shape;

// androidx.compose.ui.graphics.Shape under the name the shrunk code uses.
public interface Shape extends androidx.compose.ui.graphics.Shape {
}
