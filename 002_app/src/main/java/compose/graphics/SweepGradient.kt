package compose.graphics

import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Brush as RealBrush
import androidx.compose.ui.graphics.Color as RealColor

// androidx.compose.ui.graphics.SweepGradient under another name the shrunk code uses: the colors
// (boxed) around the center, handed on to Brush.sweepGradient.
class SweepGradient(colors: List<Color>) : Brush(RealBrush.sweepGradient(colors.map { RealColor(it.value.toULong()) }) as ShaderBrush)
