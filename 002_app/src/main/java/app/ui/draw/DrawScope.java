package app.ui.draw;

// androidx.compose.ui.graphics.drawscope.DrawScope under a readable name the shrunk code uses; y0.d_2
// extends it, so the draw lambdas get the library's scope under this type. toPx() is Dp.toPx; the
// statics hand on to y0.d_2's draw functions, the stroke the library's or the code's (Stroke).
public interface DrawScope extends androidx.compose.ui.graphics.drawscope.DrawScope {
    float toPx(float dp);

    /** drawRect(color, topLeft, size, alpha, style). */
    static void drawRect$default(androidx.compose.ui.graphics.drawscope.DrawScope scope, long color, long topLeft, long size,
            float alpha, Object style, int mask) {
        y0.d_2.i(scope, color, topLeft, size, alpha, Stroke.real(style), mask);
    }

    /** drawCircle(color, radius, center, style). */
    static void drawCircle$default(androidx.compose.ui.graphics.drawscope.DrawScope scope, long color, float radius, long center,
            Object style, int mask) {
        y0.d_2.Q(scope, color, radius, center, Stroke.real(style), mask);
    }
}
