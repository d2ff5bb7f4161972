package graphics

import androidx.compose.ui.graphics.Color

// androidx.compose.ui.graphics.Color, boxed, under a readable name the shrunk code uses: `value` is the
// color's value; the statics hand on to Color's equality, text and copy(alpha).
class Color2(@JvmField val value: Long) {
    companion object {
        // Color's stability flag ($stable) that the Compose compiler gives every class it compiles: 0, stable
        @JvmField val stable: Int = 0
        // Color.Transparent, which a glow fades into
        @JvmField val background: Long = Color.Transparent.value.toLong()
        @JvmStatic fun ColorComparator(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())
        @JvmStatic fun colorToString(color: Long): String = Color(color.toULong()).toString()
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }

    override fun equals(other: Any?) = other is Color2 && other.value == value
    override fun hashCode() = value.hashCode()
}
