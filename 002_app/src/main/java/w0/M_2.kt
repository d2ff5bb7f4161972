package w0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// androidx.compose.ui.graphics.SolidColor, boxed, under the name the shrunk code uses: `a` is the
// color's value; brush() is the real SolidColor, made where the box is handed to the library.
open class M_2(@JvmField val a: Long) : graphics.Brush {
    fun brush(): SolidColor = SolidColor(Color(a.toULong()))

    override fun equals(other: Any?) = other is M_2 && other.a == a
    override fun hashCode() = a.hashCode()
}
