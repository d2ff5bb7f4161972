package graphics

import androidx.compose.ui.graphics.Color

// ColorKt of androidx.compose.ui.graphics under another readable name the shrunk code uses: Color(argb).
object Colors {
    @JvmStatic fun fromArgb(argb: Int): Long = Color(argb).value.toLong()
}
