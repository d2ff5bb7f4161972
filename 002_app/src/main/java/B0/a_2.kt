@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package B0

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

// androidx.compose.ui.graphics.painter.BitmapPainter under the name the shrunk code uses: the image
// and its packed size, `g` the filter quality the code sets; it draws through the real BitmapPainter.
class a_2(private val image: ImageBitmap, private val srcSize: Long) : b_2() {
    @JvmField var g: Int = FilterQuality.Low.value

    override val intrinsicSize: Size get() = IntSize(srcSize).toSize()

    override fun DrawScope.onDraw() {
        with(BitmapPainter(image, IntOffset.Zero, IntSize(srcSize), FilterQuality(g))) { draw(size) }
    }
}
