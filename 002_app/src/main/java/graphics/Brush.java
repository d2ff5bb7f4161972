package graphics;

// androidx.compose.ui.graphics.Brush, as the brushes the code makes (boxed, w0.M_2), under a readable
// name the shrunk code uses; the library's Brush takes no subclasses.
public interface Brush {
}
