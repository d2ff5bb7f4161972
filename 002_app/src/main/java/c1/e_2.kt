@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package c1

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import p0.p_2
import kotlin.math.max

// ClipKt, BorderKt and the Constraints factory of androidx.compose.ui.unit under the name the shrunk
// code uses.
object e_2 {
    /** Modifier.border(width, color, shape). */
    @JvmStatic fun j(modifier: Modifier, width: Float, color: Long, shape: Shape): p_2 =
        p_2.of(modifier.border(width.dp, Color(color.toULong()), shape))

    /** Modifier.clip(shape). */
    @JvmStatic fun n(modifier: Modifier, shape: Shape): p_2 = p_2.of(modifier.clip(shape))

    /** RoundRect.isSimple. */
    @JvmStatic fun B(roundRect: v0.d_2): Boolean = roundRect.roundRect().isSimple

    /** The border's CornerRadius shrink(value) (private in Border.kt): each radius less value, not below 0. */
    @JvmStatic fun K(value: Float, radius: Long): Long =
        CornerRadius(max(0f, CornerRadius(radius).x - value), max(0f, CornerRadius(radius).y - value)).packedValue

    /**
     * The home header's logo (the app's own piece the shrinker put under this name): the app's
     * logo at the start of the space [modifier] gives it, breathing while [animated].
     */
    @JvmStatic fun h(modifier: Modifier, animated: Boolean, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Box(modifier, contentAlignment = Alignment.CenterStart) { app.brand.AppLogo(size = 44, animated = animated) }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** Constraints(minWidth, maxWidth, minHeight, maxHeight). */
    @JvmStatic fun u(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints(minWidth, maxWidth, minHeight, maxHeight).value
}
