package androidx.compose.ui.draw

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import p0.p_2
import y0.WrappedDrawScope

// DrawModifierKt and PainterModifierKt of androidx.compose.ui.draw under the name the shrunk code
// uses; the draw lambda gets the library's DrawScope under the alias type.
object a_2 {
    /** Modifier.drawBehind(onDraw). */
    @JvmStatic fun a(modifier: Modifier, onDraw: (Any) -> Any?): p_2 =
        p_2.of(modifier.drawBehind { onDraw(WrappedDrawScope(this)) })

    /** Modifier.paint(painter, alignment = Center, contentScale, colorFilter), as Image calls it. */
    @JvmStatic fun d(modifier: Modifier, painter: Painter, contentScale: ContentScale, colorFilter: ColorFilter?, mask: Int): p_2 =
        p_2.of(modifier.paint(painter, alignment = Alignment.Center, contentScale = contentScale, colorFilter = colorFilter))
}
