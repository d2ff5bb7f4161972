// androidx.compose.foundation.BorderCache (private to the library), boxed, under the name the shrunk code
// uses: a = its image bitmap, b = its canvas, c = its draw scope, d = its border path
package y;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;

public final class k_2 {
    public w0.f_2 a;
    public Canvas b;
    public CanvasDrawScope c;
    public w0.h_2 d;
}
