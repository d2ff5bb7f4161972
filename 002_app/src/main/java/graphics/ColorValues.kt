package graphics

import androidx.compose.ui.graphics.Color

// ColorKt of androidx.compose.ui.graphics under a readable name the shrunk code uses: Color(argb).
object ColorValues {
    @JvmStatic fun fromArgbLong(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic fun fromArgbInt(argb: Int): Long = Color(argb).value.toLong()
}
