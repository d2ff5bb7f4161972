// androidx.compose.ui.graphics.Path under another readable name the shrunk code uses (w0.h_2 is one)
package graphics;

public interface Path2 extends androidx.compose.ui.graphics.Path {
}
