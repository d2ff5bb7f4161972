@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package C0

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import w0.M_2

// androidx.compose.ui.graphics.vector.ImageVector.Builder under the name the shrunk code uses: the
// constructor's `mask` names, bit by bit, the Builder's parameters left at their defaults (5 tint
// color, 6 tint blend mode, 7 auto mirror); b() is build().
class f_2(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
          tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) {
    @JvmField val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (mask and 64 != 0) BlendMode.SrcIn else BlendMode(tintBlendMode),
        if (mask and 128 != 0) false else autoMirror)

    fun b(): ImageVector = builder.build()

    companion object {
        /**
         * addPath(pathData, fill, stroke); `mask` names, bit by bit, addPath's parameters left at
         * their defaults. The shrunk build kept no arguments for the stroke's width (7), cap (8) and
         * join (9) where it sets them: the icons' strokes are drawn 2 wide with round caps and joins,
         * which their dot segments (`h.1`, `v.1`) need to show.
         */
        @JvmStatic fun a(builder: f_2, pathData: List<PathNode>, fill: M_2?, stroke: M_2?, mask: Int) {
            builder.builder.addPath(pathData, fill = fill?.brush(), stroke = stroke?.brush(),
                strokeLineWidth = if (mask and 128 != 0) 0f else 2f,
                strokeLineCap = if (mask and 256 != 0) StrokeCap.Butt else StrokeCap.Round,
                strokeLineJoin = if (mask and 512 != 0) StrokeJoin.Miter else StrokeJoin.Round)
        }
    }
}
