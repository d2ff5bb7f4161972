package p

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The app's icon: one of its vectors tinted and sized (24 dp unless given), with an optional
 * description (p.a_2.c hands on to it).
 */
object IconComposables {
    /** defaults names, bit by bit, the arguments left out: 4 modifier, 8 size, 16 description. */
    @JvmStatic fun Icon(icon: ImageVector, tint: Long, modifier: Modifier?, size: Float, contentDescription: String?,
                     composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            Icon(icon, if (defaults and 16 != 0) null else contentDescription,
                (if (defaults and 4 != 0) Modifier else modifier ?: Modifier).size((if (defaults and 8 != 0) 24f else size).dp),
                Color(tint.toULong()))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
