@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import P3.ControlLayouts
import P3.TouchControl
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.theme.LocalPatinaColors

object Screens {
    /**
     * The touch-controls layout editor: the layout's shown controls on a grid in [modifier]'s box,
     * drawn for a [columns] x [rows] dp screen. When [editable], a tap on a control sends its role to
     * [onSelect] and a drag moves it, the moved layout going to [onLayoutChange]; [selectedRole] is
     * ringed. `defaults` bit 64 leaves the modifier out, bit 128 the editable flag (true).
     */
    @JvmStatic fun ControlsEditor(
        layouts: ControlLayouts, columns: Int, rows: Int, selectedRole: TouchControl?, onSelect: P2.c_2,
        onLayoutChange: P2.c_2, modifier: Modifier?, editable: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            val current = rememberUpdatedState(layouts)
            val layoutsState = remember(current) { d0.i0_2(current) }
            val colors = LocalPatinaColors.current
            val density = LocalDensity.current
            BoxWithConstraints(if (defaults and 64 != 0 || modifier == null) Modifier else modifier) {
                ControlsBoxContent(columns, rows, layoutsState, selectedRole, colors, defaults and 128 != 0 || editable,
                    onSelect, onLayoutChange)
                    .c(androidx.compose.foundation.layout.c_2(density, constraints.value), d0.AliasComposer.of(currentComposer), 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
