package drawing

// androidx.compose.ui.graphics.drawscope.Stroke, boxed, under another readable name the shrunk code
// uses; app.ui.draw.Stroke holds it.
class Stroke(width: Float, miter: Float, cap: Int, join: Int, mask: Int) : app.ui.draw.Stroke(width, miter, cap, join, mask)
