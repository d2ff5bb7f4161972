package compose.graphics

import androidx.compose.ui.graphics.Color as RealColor

// androidx.compose.ui.graphics.Color, boxed, under another name the shrunk code uses: `value` is the
// color's value; the companion's color and function hand on to Color's.
class Color(@JvmField val value: Long) {
    companion object {
        @JvmField val Transparent: Long = RealColor.Transparent.value.toLong()

        /** Color.copy(alpha). */
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = RealColor(color.toULong()).copy(alpha = alpha).value.toLong()
    }

    override fun equals(other: Any?) = other is Color && other.value == value
    override fun hashCode() = value.hashCode()
}
