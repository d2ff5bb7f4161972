// The generic-outline border's draw-with-content lambda (androidx.compose.foundation's Border.kt, private
// there) under the name the shrunk code uses: after the content, the cached border bitmap at the bounds
@file:JvmName("BorderImageDraw")
package Z0

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

fun n_2(bounds: Rect, bitmap: Ref.ObjectRef<Any?>, size: Long, colorFilter: ColorFilter?): (ContentDrawScope) -> Unit = {
    it.drawContent()
    it.translate(bounds.left, bounds.top) {
        drawImage(bitmap.element as ImageBitmap, srcSize = IntSize((size shr 32).toInt(), size.toInt()), colorFilter = colorFilter)
    }
}
