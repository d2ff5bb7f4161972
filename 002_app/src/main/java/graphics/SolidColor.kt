package graphics

// androidx.compose.ui.graphics.SolidColor, boxed, under a readable name the shrunk code uses; w0.M_2
// holds it.
class SolidColor(value: Long) : w0.M_2(value)
