package w0

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.Shape

// ColorKt, RectangleShapeKt, CanvasKt and ImageBitmapKt of androidx.compose.ui.graphics under the
// name the shrunk code uses.
object G_2 {
    @JvmField val a: Shape = RectangleShape

    /** Canvas(image). */
    @JvmStatic fun a(image: ImageBitmap): Canvas = Canvas(image)

    /** Color(argb int). */
    @JvmStatic fun c(argb: Int): Long = Color(argb).value.toLong()

    /** Color(argb long). */
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()

    /** ImageBitmap(width, height, config). */
    @JvmStatic fun f(width: Int, height: Int, config: Int): f_2 =
        f_2(ImageBitmap(width, height, with(ImageBitmapConfig) { listOf(Argb8888, Alpha8, Rgb565, F16, Gpu) }.first { it.value == config }).asAndroidBitmap())
}
