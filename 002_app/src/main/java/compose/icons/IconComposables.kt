package compose.icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// The app's icon composable as the Java screens call it: an icon of the app's set in a tint, a square of
// [size] dp (24, the set's own grid, while the default bit 8 is set), over material3's Icon.
object IconComposables {
    @JvmStatic fun Icon(icon: ImageVector, tint: Long, modifier: Modifier?, size: Float, contentDescription: String?,
                        composer: Composer, changed: Int, defaults: Int) {
        val side = if (defaults and 8 != 0) 24f else size
        val body: @Composable () -> Unit = {
            Icon(icon, contentDescription, (modifier ?: Modifier).size(side.dp), Color(tint.toULong()))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
