package app.icon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.components.AppIcon
import app.components.color

// The app's own icon composable as the Java screens call it (Icon.show; the shrunk code's p.a_2.c is
// the same): icon 0, tint 1 (0: the theme's), modifier 2, size 3 in dp, description 4; `defaults`
// names, bit by bit, the parameters the caller left at their defaults.
object Icon {
    @JvmStatic fun show(icon: ImageVector, tint: Long, modifier: Modifier?, size: Float, contentDescription: String?,
                        composer: Composer, changed: Int, defaults: Int) {
        val given = { bit: Int -> defaults and (1 shl bit) == 0 }
        val body: @Composable () -> Unit = {
            AppIcon(
                icon,
                if (given(1) && tint != 0L) color(tint) else Color.Unspecified,
                if (given(2) && modifier != null) modifier else Modifier,
                if (given(3)) size else 24f,
                if (given(4)) contentDescription else null,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
