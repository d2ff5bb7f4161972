@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package z

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// foundation's context menu UI (ContextMenuUi_androidKt) under the name the shrunk code uses: c is
// ContextMenuItem with the parameters the optimiser left (an item the shrunk code draws is enabled)
object g_2 {
    @JvmStatic
    fun c(label: String, colors: Any, modifier: Modifier, leadingIcon: Any?,
          onClick: () -> Unit, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val icon = leadingIcon as (@Composable (Color) -> Unit)?
        val body: @Composable () -> Unit = { ContextMenuItem(label, true, colors as ContextMenuColors, modifier, icon, onClick) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
