package app.ui2;

// androidx.compose.ui.graphics.Shape under a readable name the shrunk code uses; L.d_2 extends it.
public interface Shape extends androidx.compose.ui.graphics.Shape {
}
