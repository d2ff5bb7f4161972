@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui4

import P3.ControlLayouts
import P3.TouchControl
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalDensity
import app.theme.PatinaColors
import app.ui4.ControlsBoxContent as GridContent

/**
 * The controls grid inside the preview's BoxWithConstraints: builds the Java grid content
 * (ControlsBoxContent) from the Kotlin state and callbacks and draws it in this scope.
 */
@Composable
fun BoxWithConstraintsScope.ControlsBoxContent(
    columns: Int, rows: Int, layout: State<ControlLayouts>, selected: TouchControl?, colors: PatinaColors,
    editable: Boolean, onSelect: (ControlLayouts) -> Unit, onLayoutChange: (ControlLayouts) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val select = onSelect as (Any?) -> Unit
    @Suppress("UNCHECKED_CAST")
    val change = onLayoutChange as (Any?) -> Unit
    GridContent(columns, rows, d0.i0_2(layout), selected, colors, editable, P2.c_2 { select(it) }, P2.c_2 { change(it) })
        .c(androidx.compose.foundation.layout.c_2(LocalDensity.current, constraints.value), d0.AliasComposer.of(currentComposer), 0)
}
