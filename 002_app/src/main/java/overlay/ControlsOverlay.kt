package overlay

import P3.ControlLayout
import P3.TouchControl
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.support.GameHud
import kotlin.math.roundToInt

/**
 * The layout editor's measures and buttons: the grid step, where a control stands in the preview and
 * its label, and the button drawn for it (the in-game slot of [GameHud]).
 */
object ControlsOverlay {
    /** Grid step in screen px: a twelfth of the screen's shorter side, at least 1. */
    @JvmStatic fun gridSize(widthPx: Float, heightPx: Float): Int = maxOf(1, (minOf(widthPx, heightPx) / 12f).roundToInt())

    /**
     * Packed IntOffset that puts the centre of a [size] dp control at its (x, y) thousandths of a
     * [width] x [height] px area.
     */
    @JvmStatic fun controlOffset(control: ControlLayout, size: Float, width: Float, height: Float, density: Float): Long {
        val x = (control.x / 1000f * width - size * density / 2).roundToInt()
        val y = (control.y / 1000f * height - size * density / 2).roundToInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    @JvmStatic fun roleLabel(role: TouchControl): String = role.label

    /** A control's button: [label] on a [size] dp square at [opacity] %, marked when [marked]. */
    @JvmStatic fun ControlButton(label: String, selected: Boolean, size: Float, opacity: Int, modifier: Modifier?,
                                 marked: Boolean, composer: Composer, changed: Int, defaults: Int) =
        GameHud.drawHotbarSlot(label, selected, size, opacity, modifier, marked, composer, defaults)
}
