package app.graphics

import androidx.compose.ui.graphics.Color

// ColorKt of androidx.compose.ui.graphics under another readable name the shrunk code uses: Color(argb).
object Colors {
    @JvmStatic fun color(argb: Long): Long = Color(argb).value.toLong()
}
