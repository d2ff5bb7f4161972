package graphics

import androidx.compose.ui.graphics.Color

// androidx.compose.ui.graphics.Color's value functions under a readable name the shrunk code uses:
// equality, text and copy(alpha).
object Color2 {
    @JvmStatic fun ColorComparator(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())
    @JvmStatic fun colorToString(color: Long): String = Color(color.toULong()).toString()
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
