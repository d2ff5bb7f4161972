package compose.graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Brush as RealBrush
import androidx.compose.ui.graphics.Color as RealColor

// androidx.compose.ui.graphics.LinearGradient under another name the shrunk code uses: the colors
// (boxed) from start to end, handed on to Brush.linearGradient.
class LinearGradient(colors: List<Color>, start: Long, end: Long) :
    Brush(RealBrush.linearGradient(colors.map { RealColor(it.value.toULong()) }, Offset(start), Offset(end)) as ShaderBrush)
