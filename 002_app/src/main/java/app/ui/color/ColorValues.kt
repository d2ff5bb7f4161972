package app.ui.color

import androidx.compose.ui.graphics.Color

// ColorKt of androidx.compose.ui.graphics under a readable name the shrunk code uses: Color(argb).
object ColorValues {
    @JvmStatic fun argb(argb: Int): Long = Color(argb).value.toLong()
}
