package drawing;

// androidx.compose.ui.graphics.drawscope.DrawScope under another readable name the shrunk code uses;
// y0.d_2 extends it, so the draw lambdas get the library's scope under this type. getSize() is its
// packed size; the statics hand on to y0.d_2's draw functions, the stroke the library's or the code's.
public interface DrawScope extends androidx.compose.ui.graphics.drawscope.DrawScope {
    long getSize();

    /** drawRect(brush, topLeft, size, alpha, style). */
    static void drawRect(androidx.compose.ui.graphics.drawscope.DrawScope scope, androidx.compose.ui.graphics.Brush brush,
            long topLeft, long size, float alpha, Object style, int mask) {
        y0.d_2.T(scope, brush, topLeft, size, alpha, app.ui.draw.Stroke.real(style), mask);
    }

    /** drawRect(color, topLeft, size, alpha, style). */
    static void drawRectDefault(androidx.compose.ui.graphics.drawscope.DrawScope scope, long color, long topLeft, long size,
            float alpha, Object style, int mask) {
        y0.d_2.i(scope, color, topLeft, size, alpha, app.ui.draw.Stroke.real(style), mask);
    }
}
